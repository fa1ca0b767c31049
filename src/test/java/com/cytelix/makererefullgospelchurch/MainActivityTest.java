package com.cytelix.makererefullgospelchurch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.makererefullgospelchurch.activities.CellNotesActivity;
import com.cytelix.makererefullgospelchurch.activities.DailyDevotionActivity;
import com.cytelix.makererefullgospelchurch.activities.EventsActivity;
import com.cytelix.makererefullgospelchurch.activities.LiveStreamActivity;
import com.cytelix.makererefullgospelchurch.activities.MainActivity;
import com.cytelix.makererefullgospelchurch.activities.PrayerRequestActivity;
import com.cytelix.makererefullgospelchurch.activities.SermonsActivity;
import com.cytelix.makererefullgospelchurch.activities.VideoSermonsActivity;
import com.cytelix.makererefullgospelchurch.activities.bible.BibleReadingActivity;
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
    @Rule public ApiServer api = new ApiServer();

    @Test
    public void slidesFromTheApiShowWithOneDotEach() throws Exception {
        api.answer("getAllSlides.php", "[{\"slide_image\":\"a.jpg\",\"slide_header\":\"Welcome\",\"slide_title\":\"Sunday service\",\"slide_description\":\"Join us\"},"
                + "{\"slide_image\":\"b.jpg\",\"slide_header\":\"Cells\",\"slide_title\":\"Find a cell\",\"slide_description\":\"Midweek\"}]");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ViewPager pager = activity.findViewById(R.id.image_slide_pager);
            ApiServer.await(() -> pager.getAdapter() != null);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(2, ((LinearLayout) activity.findViewById(R.id.dot_layout)).getChildCount());
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < pager.getChildCount(); i++) {
                titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.slide_title)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("Sunday service", "Find a cell")), titles);
        }
    }

    @Test
    public void homeMenuShowsEightItemsThatOpenTheirScreens() {
        Class<?>[] screens = {LiveStreamActivity.class, VideoSermonsActivity.class, BibleReadingActivity.class,
                DailyDevotionActivity.class, CellNotesActivity.class, SermonsActivity.class,
                PrayerRequestActivity.class, EventsActivity.class};
        String[] titles = {"Gugudde Tv", "Sermons", "Bible", "Daily Devotion", "Cell Notes", "Podcast",
                "Prayer Request", "Events"};
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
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
}
