/*
 * Immutable record of one cell with its leader and intern details. All thirteen fields are
 * strings, including the ID and meeting date.
 */
package com.cytelix.makererefullgospelchurch.models

data class Cell(
    val cellID: String,
    val cellName: String,
    val cellLocation: String,
    val zoneName: String,
    val meetingDate: String,
    val leaderImg: String,
    val leaderName: String,
    val leaderPhone: String,
    val leaderEmail: String,
    val internImg: String,
    val internName: String,
    val internPhone: String,
    val internEmail: String
)
