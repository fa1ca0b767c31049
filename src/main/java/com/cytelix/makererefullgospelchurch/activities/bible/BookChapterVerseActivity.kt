/*
 * Shows one Bible chapter as a scrolling list of verses. The launching intent carries three string
 * extras: the book, the chapter and a JSON array of verse texts. onCreate puts the book and
 * chapter in the action bar title. displayChapterVerses then turns each array element into a
 * Verse, which ChapterVerseAdapter renders.
 */
package com.cytelix.makererefullgospelchurch.activities.bible

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.makererefullgospelchurch.R
import org.json.JSONArray
import org.json.JSONException

class BookChapterVerseActivity : AppCompatActivity() {
     lateinit var verses: String
     lateinit var chapter: String
     lateinit var book: String

    private val chapterVerses = ArrayList<Bible.Verse>()

    private lateinit var chapterVerseAdapter: ChapterVerseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_chapter_verse)
        verses = intent.extras?.getString("verses").toString()
        chapter = intent.extras?.getString("chapter").toString()
        book = intent.extras?.getString("book").toString()

        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)
        bar?.setDisplayShowHomeEnabled(true)
        bar?.title = "Book of ${book}, Cpt: ${chapter}"

        // Setup adapter
        chapterVerseAdapter = ChapterVerseAdapter(this, chapterVerses)


        // Display chapter verses
        displayChapterVerses(verses)
    }

    /**
     * Verse numbers come from the element's position in the array, not from the data, so the
     * element at index 2 becomes verse "3". The adapter is attached only after every element has
     * been added, so no change notification is needed. If the string does not parse, the exception
     * is printed, no adapter is set and the list stays empty.
     */
    private fun displayChapterVerses(verses: String) {
        try {
            JSONArray(verses).run {
                for (i in 0 until this.length()) {
                    val json = this.getString(i)
                    chapterVerses.add(
                        Bible.Verse(
                            verseNumber = (i + 1).toString(),
                            verseText = json
                        )
                    )
                }
                findViewById<RecyclerView>(R.id.chapter_verse_rv)
                    .apply { adapter = chapterVerseAdapter }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true for every item, so any menu selection counts as handled. Only the home arrow
     * does anything, and it goes back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
