/*
 * Holds one news item's title, date, image and body, all kept as plain strings.
 */
package com.cytelix.makererefullgospelchurch.models

data class News(
    val newsTitle: String,
    val newsDate: String,
    val newsImage: String,
    val newsBody: String
)
