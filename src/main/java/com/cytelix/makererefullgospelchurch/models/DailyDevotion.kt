/*
 * Holds one daily devotion's id, date, verse, quote, commentary and player text.
 */
package com.cytelix.makererefullgospelchurch.models

data class DailyDevotion(
    val id: String,
    val date: String,
    val verse: String,
    val quote: String,
    val commentary: String,
    val player: String
)
