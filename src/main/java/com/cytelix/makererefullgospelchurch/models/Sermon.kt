package com.cytelix.makererefullgospelchurch.models

/**
 * sermon_date is kept raw (yyyy-MM-dd); SermonAdapter formats it for the row.
 */
data class Sermon(
    val sermonTitle: String,
    val sermonDate: String,
    val sermonProvider: String,
    val sermonVideo: String,
    val sermonAudio: String
)
