/*
 * Holds one cell meeting note. All eight parts, from category to announcement, are plain strings.
 */
package com.cytelix.makererefullgospelchurch.models

data class CellNote(
    val category: String,
    val noteDate: String,
    val noteTopic: String,
    val noteScripture: String,
    val noteIceBreaker: String,
    val noteWorship: String,
    val noteDiscussion: String,
    val noteAnnouncement: String
)
