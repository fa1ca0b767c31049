/*
 * Loads the bundled en_kjv.json asset through AppPreferences and splits its array of books into
 * two lists, each shown in its own RecyclerView. The first 39 entries fill the Old Testament list
 * and every later entry fills the New Testament list. Each Book keeps its chapters as unparsed
 * JSON text for the next screen. Both adapters wrap their lists before parsing starts, and the
 * lists are filled before the adapters are attached, so no change notification is needed.
 */
package com.cytelix.makererefullgospelchurch.activities.bible

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.cytelix.makererefullgospelchurch.AppPreferences
import com.cytelix.makererefullgospelchurch.R

import org.json.JSONArray
import org.json.JSONException

class BibleReadingActivity : AppCompatActivity() {

    private val bookListOld = ArrayList<Bible.Book>()
    private val bookListNew = ArrayList<Bible.Book>()
    lateinit var bibleBookAdapterNew: BibleBookAdapter
    lateinit var bibleBookAdapterOld: BibleBookAdapter
    lateinit var prefs: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bible_reading)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Bible Reading"

        prefs = AppPreferences(this)
        bibleBookAdapterOld = BibleBookAdapter(this, bookListOld)
        bibleBookAdapterNew = BibleBookAdapter(this, bookListNew)

        // orEmpty turns a null result into an empty string, which JSONArray rejects with a
        // JSONException, so both lists stay empty and neither adapter is attached.
        displayAllBooks(prefs.getJsonDataFromAsset(this, "en_kjv.json").orEmpty())
    }

    private fun displayAllBooks(json: String) {
        try {
            // Parse the json string into an array of books
            val bibleChapters = JSONArray(json)

            // The first 39 books form the Old Testament list
            for (i in 0..38) {
                val bibleBook = bibleChapters.getJSONObject(i)

                val mBookChapters = bibleBook.getString("chapters")
                val mBookName = bibleBook.getString("name")

                bookListOld.add(Bible.Book(mBookChapters, mBookName))
            }
            val oldTestamentRv = findViewById<RecyclerView>(R.id.old_testament_rv)
            oldTestamentRv.adapter = bibleBookAdapterOld

            // If any lookup in the first loop throws, for example when the array has fewer than 39
            // books, this loop never runs and neither list is attached.
            for (i in 39 until bibleChapters.length()) {
                val bibleBook = bibleChapters.getJSONObject(i)
                val mBookChapters = bibleBook.getString("chapters")
                val mBookName = bibleBook.getString("name")

                bookListNew.add(Bible.Book(mBookChapters, mBookName))
            }
            val newTestamentRv = findViewById<RecyclerView>(R.id.new_testament_rv)
            newTestamentRv.adapter = bibleBookAdapterNew

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves like back, and every item is reported as handled by returning
            // true.
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
