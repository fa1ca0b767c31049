/*
 * Checks the MainActivity home screen under Robolectric: the slides loaded from the API, the
 * eight-entry menu, the tiles, buttons and options menu, and the pastor-message bottom sheet. The
 * ApiServer rule answers named endpoints with canned JSON for the slide test. Most checks click a
 * view and then pop the next started Intent from the activity's shadow. Each pop consumes one
 * Intent, so every click is checked before the next one, and a null pop means nothing was started.
 * Arrays of views, titles and target classes are kept in step by index.
 */
package com.cytelix.makererefullgospelchurch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.makererefullgospelchurch.activities.AboutUsActivity;
import com.cytelix.makererefullgospelchurch.activities.CellNotesActivity;
import com.cytelix.makererefullgospelchurch.activities.ContactUsActivity;
import com.cytelix.makererefullgospelchurch.activities.GalleryActivity;
import com.cytelix.makererefullgospelchurch.activities.GetInvolvedActivity;
import com.cytelix.makererefullgospelchurch.activities.NewsActivity;
import com.cytelix.makererefullgospelchurch.activities.OurBranchesActivity;
import com.cytelix.makererefullgospelchurch.activities.PastorMessagePreviewActivity;
import com.cytelix.makererefullgospelchurch.activities.WhatWeDoActivity;
import com.cytelix.makererefullgospelchurch.activities.DailyDevotionActivity;
import com.cytelix.makererefullgospelchurch.activities.EventsActivity;
import com.cytelix.makererefullgospelchurch.activities.LiveStreamActivity;
import com.cytelix.makererefullgospelchurch.activities.MainActivity;
import com.cytelix.makererefullgospelchurch.activities.PrayerRequestActivity;
import com.cytelix.makererefullgospelchurch.activities.SermonsActivity;
import com.cytelix.makererefullgospelchurch.activities.VideoSermonsActivity;
import com.cytelix.makererefullgospelchurch.activities.bible.BibleReadingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * As a JUnit rule it wraps each test method, and only the slide test gives it an answer.
     */
    @Rule public ApiServer api = new ApiServer();

    @Test
    public void slidesFromTheApiShowWithOneDotEach() throws Exception {
        // Two slides, so two pages and two dots are expected; of the slide fields, only
        // slide_title is checked on screen.
        api.answer("getAllSlides.php", "[{\"slide_image\":\"a.jpg\",\"slide_header\":\"Welcome\",\"slide_title\":\"Sunday service\",\"slide_description\":\"Join us\"},"
                + "{\"slide_image\":\"b.jpg\",\"slide_header\":\"Cells\",\"slide_title\":\"Find a cell\",\"slide_description\":\"Midweek\"}]");
        // Closing the controller at the end of the block destroys the activity.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ViewPager pager = activity.findViewById(R.id.image_slide_pager);
            // The slides arrive asynchronously, so the test waits for the pager's adapter before
            // counting pages and dots.
            ApiServer.await(() -> pager.getAdapter() != null);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(2, ((LinearLayout) activity.findViewById(R.id.dot_layout)).getChildCount());
            Set<String> titles = new HashSet<>();
            // With two pages, both fall inside the ViewPager's default offscreen limit and are
            // laid out as children, but child order need not follow page order, so the titles are
            // compared as a set.
            for (int i = 0; i < pager.getChildCount(); i++) {
                titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.slide_title)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("Sunday service", "Find a cell")), titles);

            // Clicks the button on whichever slide is the first child; the Intent it starts is
            // then used to build GetInvolvedActivity, so any extras it carries reach that screen.
            pager.getChildAt(0).findViewById(R.id.slide_get_involved).performClick();
            Intent involved = shadowOf(activity).getNextStartedActivity();
            GetInvolvedActivity getInvolved = Robolectric.buildActivity(GetInvolvedActivity.class, involved).setup().get();
            getInvolved.findViewById(R.id.get_involved_events).performClick();
            // From there, the events entry must lead on to EventsActivity.
            assertEquals(EventsActivity.class.getName(), shadowOf(getInvolved).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeMenuShowsEightItemsThatOpenTheirScreens() {
        // screens and titles are parallel arrays in adapter order: row i must show titles[i] and
        // open screens[i].
        Class<?>[] screens = {LiveStreamActivity.class, VideoSermonsActivity.class, BibleReadingActivity.class,
                DailyDevotionActivity.class, CellNotesActivity.class, SermonsActivity.class,
                PrayerRequestActivity.class, EventsActivity.class};
        String[] titles = {"Gugudde Tv", "Sermons", "Bible", "Daily Devotion", "Cell Notes", "Podcast",
                "Prayer Request", "Events"};
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Running queued main-thread work lets the RecyclerView lay out its rows;
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so all
            // eight must be bound here.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView menu = activity.findViewById(R.id.home_menu_rv);
            assertEquals(8, menu.getAdapter().getItemCount());
            for (int i = 0; i < screens.length; i++) {
                RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
                assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.menu_title)).getText().toString());
                row.itemView.performClick();
                assertEquals(screens[i].getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /**
     * Pops the next started Intent and returns its target class name; it throws
     * NullPointerException if nothing was started.
     */
    private static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() {
        // Nine views, paired by index with the nine screens they must open.
        int[] views = {R.id.whatWeDo, R.id.about_us_btn, R.id.contact_us_btn, R.id.seniorPastors, R.id.news,
                R.id.gallery, R.id.sermons, R.id.live_stream, R.id.message_readMore};
        Class<?>[] screens = {WhatWeDoActivity.class, AboutUsActivity.class, ContactUsActivity.class,
                OurBranchesActivity.class, NewsActivity.class, GalleryActivity.class, SermonsActivity.class,
                LiveStreamActivity.class, PastorMessagePreviewActivity.class};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
        }
        // This link is expected to fire a VIEW Intent carrying a web address rather than open a
        // screen of the app.
        activity.findViewById(R.id.cytelix_website).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://devstudio.example/", site.getDataString());
    }

    @Test
    public void optionsMenuOpensAboutUsSharesTheAppAndVisitsTheSite() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem returns whether the click was handled; the contact_us item is expected to
        // open AboutUsActivity, not ContactUsActivity.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.contact_us));
        assertEquals(AboutUsActivity.class.getName(), started(activity));

        // Sharing wraps the send Intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT, and only its ending, the store listing link, is fixed.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.cytelix.makererefullgospelchurch"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.visit_website));
        assertEquals("http://church.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        // show_message must count as handled yet start nothing; the null check holds because every
        // earlier Intent has already been popped.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.show_message));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pastorMessageImageExpandsAndCollapsesTheBottomSheet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The behavior is read from the sheet's layout params, and the sheet starts collapsed.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        activity.findViewById(R.id.pastor_message).performClick();
        // Advancing the main looper by a second lets the settle animation finish, so the state
        // reads as expanded rather than settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        activity.findViewById(R.id.pastor_message).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }
}
