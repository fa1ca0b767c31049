/*
 * Shows one row per book with its name and, on a tap, opens the chapter list screen for that book.
 * The book's chapters stay as JSON text and travel in the intent extras "chapters" and "book",
 * which BibleBookChaptersActivity reads back under the same keys. The list is only read here, by
 * position, and is never changed.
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

class BibleBookAdapter(
        val context: Context,
        private val books: List<Bible.Book>
) : RecyclerView.Adapter<BibleBookAdapter.BibleBookHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BibleBookHolder {
        val rowLayout = LayoutInflater.from(context).inflate(R.layout.single_bible_book, parent, false)
        return BibleBookHolder(rowLayout)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: BibleBookHolder, position: Int) {

        val bible = books[position]
        holder.bookName.text = bible.name

        // The listener is set on every bind because holders are reused for other positions; the
        // lambda captures this row's book, so a recycled row opens the book now shown in it.
        holder.bookCard.setOnClickListener {
            val intent = Intent(context, BibleBookChaptersActivity::class.java)
            intent.putExtra("chapters", bible.chapters)
            intent.putExtra("book", bible.name)
            context.startActivity(intent)
        }
    }

    class BibleBookHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bookName: TextView = itemView.findViewById(R.id.book_name)
        val bookCard: LinearLayout = itemView.findViewById(R.id.book_card)
    }
}
