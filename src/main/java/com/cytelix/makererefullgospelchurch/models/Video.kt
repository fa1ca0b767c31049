/*
 * Holds one video's id, title, date and thumbnail, all as strings.
 */
package com.cytelix.makererefullgospelchurch.models

data class Video (
    val videoID: String ,
    val videoTitle: String,
    val videoDate: String ,
    val videoThumbnail: String
)
