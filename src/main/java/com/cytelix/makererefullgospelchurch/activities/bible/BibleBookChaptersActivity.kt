/*
 * Lists the chapters of one book taken from the launching intent. The chapters extra is a JSON
 * array whose entries are themselves arrays of verses; each entry becomes a Chapter numbered by
 * its position plus one, with its verses kept as JSON text. The adapter is built over the same
 * list before the list is filled, and it is attached to the RecyclerView only after parsing
 * succeeds.
 */
package com.cytelix.makererefullgospelchurch.activities.bible

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.cytelix.makererefullgospelchurch.R

import org.json.JSONArray
import org.json.JSONException

class BibleBookChaptersActivity : AppCompatActivity() {

    lateinit var bookTitle: String
    lateinit var chapters: String
    private lateinit var bookChapterAdapter: BookChapterAdapter
    private val bookChapters = ArrayList<Bible.Chapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bible_book_chapters)

        // toString on a missing extra yields the text "null", which JSONArray rejects with a
        // JSONException, so no adapter is attached and no chapters are shown.
        chapters = intent.extras?.getString("chapters").toString()
        bookTitle = intent.extras?.getString("book").toString()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Book of $bookTitle"

        bookChapterAdapter = BookChapterAdapter(this, bookChapters)

        displayBookChapters(chapters)
    }

    private fun displayBookChapters(chapters: String) {
        try {
            val jsonArray = JSONArray(chapters)
            for (i in 0 until jsonArray.length()) {
                // Chapters are numbered from one, so the entry at index 0 becomes chapter 1.
                val mChapterNumber = i + 1
                val mVerses = jsonArray.getJSONArray(i)

                bookChapters.add(Bible.Chapter(
                        mChapterNumber.toString(),
                        mVerses.toString(),
                        bookTitle))
            }
            // Init book chapters recycler view reference
            val bookChapterRv = findViewById<RecyclerView>(R.id.book_chapter_rv)
            bookChapterRv.adapter = bookChapterAdapter
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
