/*
 * Walks the Bible reader through three screens in a row: the two testament book lists, a book's
 * chapter list and a chapter's verse list. Each screen is built from the intent that a tap on the
 * previous one recorded, so the extras that tap puts in the intent decide what the next screen
 * shows. The test declares no ApiServer rule.
 */
package com.cytelix.makererefullgospelchurch;

import static com.cytelix.makererefullgospelchurch.ApiServer.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.makererefullgospelchurch.activities.bible.BibleBookChaptersActivity;
import com.cytelix.makererefullgospelchurch.activities.bible.BibleReadingActivity;
import com.cytelix.makererefullgospelchurch.activities.bible.BookChapterVerseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BibleTest {

    @Test
    public void booksOpenTheirChaptersAndChaptersTheirNumberedVerses() {
        // setup() runs create, start and resume, so both lists are laid out and getChildAt below
        // returns real rows.
        BibleReadingActivity bible = Robolectric.buildActivity(BibleReadingActivity.class).setup().get();
        RecyclerView oldTestament = bible.findViewById(R.id.old_testament_rv);
        RecyclerView newTestament = bible.findViewById(R.id.new_testament_rv);
        // These are the usual book counts of the two testaments, so neither list may drop or
        // repeat a book.
        assertEquals(39, oldTestament.getAdapter().getItemCount());
        assertEquals(27, newTestament.getAdapter().getItemCount());
        assertEquals("Genesis", rowText(bible, R.id.old_testament_rv, 0, R.id.book_name));
        assertEquals("Matthew", rowText(bible, R.id.new_testament_rv, 0, R.id.book_name));

        // In Robolectric a click does not start the screen. getNextStartedActivity returns the
        // recorded intent, and building the chapters screen from it passes along the chosen book.
        oldTestament.getChildAt(0).findViewById(R.id.book_card).performClick();
        Intent book = shadowOf(bible).getNextStartedActivity();
        BibleBookChaptersActivity chapters = Robolectric.buildActivity(BibleBookChaptersActivity.class, book).setup().get();
        assertEquals("Book of Genesis", chapters.getSupportActionBar().getTitle().toString());
        RecyclerView chapterList = chapters.findViewById(R.id.book_chapter_rv);
        // The first book gives three chapter rows, and row index 1 shows "2", so chapter labels
        // are 1-based positions.
        assertEquals(3, chapterList.getAdapter().getItemCount());
        assertEquals("2", rowText(chapters, R.id.book_chapter_rv, 1, R.id.chapter_number));

        chapterList.getChildAt(0).findViewById(R.id.chapter_card).performClick();
        Intent chapter = shadowOf(chapters).getNextStartedActivity();
        BookChapterVerseActivity verses = Robolectric.buildActivity(BookChapterVerseActivity.class, chapter).setup().get();
        // The title is the book title plus the tapped chapter, here the first row, so chapter 1.
        assertEquals("Book of Genesis, Cpt: 1", verses.getSupportActionBar().getTitle().toString());
        assertEquals("1", rowText(verses, R.id.chapter_verse_rv, 0, R.id.verse_number));
        assertTrue(rowText(verses, R.id.chapter_verse_rv, 0, R.id.verse_text).startsWith("In the beginning God created"));
        // Verse numbers are also 1-based: row 0 shows "1" and row 1 shows "2".
        assertEquals("2", rowText(verses, R.id.chapter_verse_rv, 1, R.id.verse_number));
    }
}
