/*
 * Holds plain value types passed between the Bible screens; a Book carries its chapters and a
 * Chapter its verses as unparsed JSON text in a String.
 */
package com.cytelix.makererefullgospelchurch.activities.bible

class Bible {
    data class Verse(
            val verseNumber: String,
            val verseText: String
    )

    data class Chapter(
            val chapter: String,
            val verses: String,
            val bookTitle: String
    )

    data class Book(
            val chapters: String,
            val name: String
    )
}
