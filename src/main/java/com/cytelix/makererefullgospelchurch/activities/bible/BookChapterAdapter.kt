/*
 * Shows a numbered row for each chapter and, on a tap, opens BookChapterVerseActivity. The
 * chapter's verses JSON, its number and the book title go in the extras "verses", "chapter" and
 * "book". The list is shared with BibleBookChaptersActivity, which fills it before this adapter is
 * attached, and it is only read here, by position.
 */
package com.cytelix.makererefullgospelchurch.activities.bible

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.makererefullgospelchurch.R

class BookChapterAdapter(
        val context: Context,
        private val chapters: List<Bible.Chapter>
) : RecyclerView.Adapter<BookChapterAdapter.BookChapterHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookChapterHolder {
        val rowLayout = LayoutInflater.from(context).inflate(R.layout.single_book_chapter, parent, false)
        return BookChapterHolder(rowLayout)
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    override fun onBindViewHolder(holder: BookChapterHolder, position: Int) {

        val bibleChapter = chapters[position]

        // The listener is set on each bind because rows are recycled; the lambda keeps this
        // position's chapter, so a tap sends the verses of the chapter now shown.
        holder.chapterCard.setOnClickListener {
            val intent = Intent(context, BookChapterVerseActivity::class.java)
            intent.putExtra("verses", bibleChapter.verses)
            intent.putExtra("chapter", bibleChapter.chapter)
            intent.putExtra("book", bibleChapter.bookTitle)
            context.startActivity(intent)
        }
        holder.chapterNo.text = bibleChapter.chapter
    }

    class BookChapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chapterNo: TextView = itemView.findViewById(R.id.chapter_number)
        val chapterCard: LinearLayout = itemView.findViewById(R.id.chapter_card)
    }
}
