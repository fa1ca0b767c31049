/*
 * Covers the screens that load a list from the API and open a detail screen from a row: branches,
 * video sermons, podcast sermons, events, news and the gallery. Each test sets a JSON answer for
 * the list endpoint, waits until that many rows are laid out, taps the first row and builds the
 * screen named in the recorded intent. It then checks fields copied from the row's record. The
 * last test shows that a failed request falls back to a response stored in the default shared
 * preferences.
 */
package com.cytelix.makererefullgospelchurch;

import static com.cytelix.makererefullgospelchurch.ApiServer.await;
import static com.cytelix.makererefullgospelchurch.ApiServer.rowText;
import static com.cytelix.makererefullgospelchurch.ApiServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.makererefullgospelchurch.activities.BranchPreviewDetailsActivity;
import com.cytelix.makererefullgospelchurch.activities.EventPreviewActivity;
import com.cytelix.makererefullgospelchurch.activities.EventsActivity;
import com.cytelix.makererefullgospelchurch.activities.GalleryActivity;
import com.cytelix.makererefullgospelchurch.activities.NewsActivity;
import com.cytelix.makererefullgospelchurch.activities.NewsPreviewActivity;
import com.cytelix.makererefullgospelchurch.activities.OurBranchesActivity;
import com.cytelix.makererefullgospelchurch.activities.PlaySermonVideoActivity;
import com.cytelix.makererefullgospelchurch.activities.SermonPreviewActivity;
import com.cytelix.makererefullgospelchurch.activities.SermonsActivity;
import com.cytelix.makererefullgospelchurch.activities.VideoSermonsActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The list screens: each loads its list from the API, and a row opens its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Per-test server. An endpoint without an answer fails.
     */
    @Rule public ApiServer api = new ApiServer();

    /** Starts a list screen and waits until its rows are laid out. */
    private static Activity showList(Class<? extends Activity> screen, int listId, int rows) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return activity;
    }

    /** Taps the list's first row and starts the screen it asks for. */
    private static Activity openFirstRow(Activity activity, int listId) throws Exception {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(0).performClick();
        // The click records the intent instead of starting anything, and this takes it off the
        // shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target class comes from the intent itself, so one helper serves every list.
        return Robolectric.buildActivity(resolve(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked. A class name that does not load throws ClassNotFoundException,
        // which the tests declare.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void branchesListOpensBranchDetails() throws Exception {
        // Single branch. The details screen must show its name, pastor, service time and contact.
        api.answer("getAllBranches.php", "[{\"branch_image\":\"k.jpg\",\"branch_icon\":\"k.png\",\"pastor_name\":\"Pr. Okello\","
                + "\"branch_name\":\"Kikoni\",\"branch_location\":\"Kikoni road\",\"about_branch\":\"About\",\"branch_vision\":\"Vision\","
                + "\"branch_mission\":\"Mission\",\"branch_motto\":\"Motto\",\"branch_email\":\"k@church.example\","
                + "\"branch_contact\":\"+256 700 000001\",\"branch_service_time\":\"Sunday 9am\"}]");
        Activity details = openFirstRow(showList(OurBranchesActivity.class, R.id.branches_rv, 1), R.id.branches_rv);
        assertTrue(details instanceof BranchPreviewDetailsActivity);
        assertEquals("Kikoni", text(details, R.id.preview_branch_name));
        assertEquals("Pr. Okello", text(details, R.id.pastor_name));
        assertEquals("Sunday 9am", text(details, R.id.service_time));
        assertEquals("+256 700 000001", text(details, R.id.branch_contact));
    }

    @Test
    public void videoSermonsListShowsRelativeDateAndPlaysTheVideo() throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Three whole days before now, in UTC with the "T…Z" form, so the relative text is "3 days
        // ago".
        String threeDaysAgo = utc.format(new Date(System.currentTimeMillis() - 3 * 24 * 3600_000L));
        api.answer("getAllVideos.php", "[{\"video_id\":\"abc123\",\"video_title\":\"Walking by faith\",\"video_date\":\""
                + threeDaysAgo + "\",\"video_thumbnail\":\"https://img.example/t.jpg\"}]");
        Activity list = showList(VideoSermonsActivity.class, R.id.video_sermons_rv, 1);
        assertEquals("Walking by faith", rowText(list, R.id.video_sermons_rv, 0, R.id.video_title));
        assertEquals("3 days ago", rowText(list, R.id.video_sermons_rv, 0, R.id.video_date));

        Activity player = openFirstRow(list, R.id.video_sermons_rv);
        assertTrue(player instanceof PlaySermonVideoActivity);
        WebView web = player.findViewById(R.id.sermon_web_view);
        // The player loads an embed address built from video_id, and JavaScript must be on for it
        // to play.
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void podcastListOpensSermonPreview() throws Exception {
        api.answer("getAllSermons.php", "[{\"sermon_title\":\"Grace upon grace\",\"sermon_date\":\"2020-11-05\","
                + "\"sermon_provider\":\"Pr. Wasswa\",\"sermon_video\":\"vid42\",\"sermon_audio\":\"http://audio.example/a.mp3\"}]");
        Activity list = showList(SermonsActivity.class, R.id.sermons_rv, 1);
        // The date drops the leading zero of the day and uses a short month name.
        assertEquals("5 Nov 2020", rowText(list, R.id.sermons_rv, 0, R.id.sermon_date));

        Activity preview = openFirstRow(list, R.id.sermons_rv);
        assertTrue(preview instanceof SermonPreviewActivity);
        assertEquals("Grace upon grace", text(preview, R.id.preview_sermon_title));
        assertEquals("Pr. Wasswa", text(preview, R.id.preview_sermon_provider));
        // Registers a 60-second audio clip with no preparation delay, so the shadow MediaPlayer
        // can prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/a.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Button play = preview.findViewById(R.id.sermon_play_btn);
        play.performClick();
        // The button reads "Pause" once playback has started, which happens only after
        // preparation, hence the wait.
        await(() -> "Pause".equals(play.getText().toString()));
        play.performClick();
        // A second tap pauses, and the text goes back at once.
        assertEquals("Play", play.getText().toString());

        preview.findViewById(R.id.sermon_watch_btn).performClick();
        Intent video = shadowOf(preview).getNextStartedActivity();
        assertEquals(PlaySermonVideoActivity.class.getName(), video.getComponent().getClassName());
        // The watch button passes sermon_video, not the audio URL, as the video_url extra.
        assertEquals("vid42", video.getStringExtra("video_url"));
    }

    @Test
    public void eventsListOpensEventPreview() throws Exception {
        api.answer("getAllEvents.php", "[{\"event_image\":\"e.jpg\",\"event_title\":\"Carols night\",\"event_start\":\"2026-12-24 18:00:00\","
                + "\"event_end\":\"2026-12-24 21:00:00\",\"event_place\":\"Main hall\"}]");
        Activity preview = openFirstRow(showList(EventsActivity.class, R.id.events_rv, 1), R.id.events_rv);
        assertTrue(preview instanceof EventPreviewActivity);
        assertEquals("Carols night", text(preview, R.id.preview_eventTitle));
        assertEquals("Main hall", text(preview, R.id.preview_eventPlace));
        // The preview shows event_start exactly as received, unformatted.
        assertEquals("2026-12-24 18:00:00", text(preview, R.id.preview_event_date));
    }

    @Test
    public void newsListFormatsDateAndOpensPreview() throws Exception {
        api.answer("getAllNews.php", "[{\"news_title\":\"New branch\",\"news_date\":\"2021-03-05\",\"news_image\":\"n.jpg\",\"news_body\":\"Opened today\"}]");
        Activity list = showList(NewsActivity.class, R.id.newsRv, 1);
        // In the list the news date gets a weekday, while the preview below keeps the raw string.
        assertEquals("Fri, 5 Mar 2021", rowText(list, R.id.newsRv, 0, R.id.news_date));

        Activity preview = openFirstRow(list, R.id.newsRv);
        assertTrue(preview instanceof NewsPreviewActivity);
        assertEquals("New branch", text(preview, R.id.preview_news_title));
        assertEquals("Opened today", text(preview, R.id.preview_news_body));
        assertEquals("2021-03-05", text(preview, R.id.preview_news_date));
    }

    @Test
    public void galleryShowsItsImagesInAGrid() throws Exception {
        api.answer("getAllGalleryImages.php", "[{\"gallery_image\":\"1.jpg\"},{\"gallery_image\":\"2.jpg\"},{\"gallery_image\":\"3.jpg\"}]");
        Activity gallery = showList(GalleryActivity.class, R.id.galleryRv, 3);
        // Three image records give three adapter items, all laid out as rows.
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.galleryRv)).getAdapter().getItemCount());
    }

    @Test
    public void failedRequestFallsBackToTheCachedResponse() throws Exception {
        // The events screen reads this key when its request fails. commit() writes the value
        // before the screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("event_response", "[{\"event_image\":\"e.jpg\",\"event_title\":\"Cached event\","
                        + "\"event_start\":\"s\",\"event_end\":\"e\",\"event_place\":\"p\"}]").commit();
        Activity events = showList(EventsActivity.class, R.id.events_rv, 1); // no answer given: 404
        assertEquals("Cached event", rowText(events, R.id.events_rv, 0, R.id.event_title));
        // Even after the fallback the progress bar must be hidden.
        assertEquals(View.GONE, events.findViewById(R.id.eventsPb).getVisibility());
    }
}
