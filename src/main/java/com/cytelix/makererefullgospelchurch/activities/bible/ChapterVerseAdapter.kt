/*
 * Binds a list of Verse items to rows inflated from single_chapter_verse, one row per verse. Each
 * row's two TextViews get the verse's number and text. The adapter keeps a reference to the
 * caller's list, so a row shows whatever the list holds when it is bound.
 */
package com.cytelix.makererefullgospelchurch.activities.bible

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.makererefullgospelchurch.R

class ChapterVerseAdapter(val context: Context, private val verses: List<Bible.Verse>): RecyclerView.Adapter<ChapterVerseAdapter.ChapterVerseHolder>() {

    /**
     * Finds both TextViews once per inflated row, so rebinding a recycled holder only sets text.
     */
    class ChapterVerseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val verseNo: TextView = itemView.findViewById(R.id.verse_number)
        val verseTxt: TextView = itemView.findViewById(R.id.verse_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterVerseHolder {
        return ChapterVerseHolder(
            LayoutInflater.from(context).inflate(R.layout.single_chapter_verse, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return verses.size
    }

    override fun onBindViewHolder(holder: ChapterVerseHolder, position: Int) {
        val verse = verses[position]
        holder.verseNo.text = verse.verseNumber
        holder.verseTxt.text = verse.verseText
    }
}
