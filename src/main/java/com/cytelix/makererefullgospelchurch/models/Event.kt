/*
 * Holds one event's image, title, start, end and place as strings, with no time parsing.
 */
package com.cytelix.makererefullgospelchurch.models

data class Event(
    val eventImg: String,
    val eventTitle: String,
    val eventStart: String,
    val eventEnd: String,
    val eventPlace: String
)
