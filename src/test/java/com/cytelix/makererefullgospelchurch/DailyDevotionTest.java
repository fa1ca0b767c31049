/*
 * Checks the daily devotion screen. It loads all devotions once, shows the one dated today, shows
 * a picked calendar date's devotion or an empty view when none matches, and offers a retry
 * snackbar when the download fails. Dates are built relative to the current day, so matching
 * "today" works whenever the tests run.
 */
package com.cytelix.makererefullgospelchurch;

import static com.cytelix.makererefullgospelchurch.ApiServer.await;
import static com.cytelix.makererefullgospelchurch.ApiServer.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.cytelix.makererefullgospelchurch.activities.DailyDevotionActivity;
import com.google.android.material.R.id;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyDevotionTest {
    /**
     * Per-test server. Without an answer, requests to it fail.
     */
    @Rule public ApiServer api = new ApiServer();

    /**
     * Uses yyyy-MM-dd in the default time zone, so for example 0 gives today's date in the same
     * form as the devotion's date field.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * Minimal devotion record. Only the date and the verse vary, because the assertions read only
     * the book view.
     */
    private static String devotion(String date, String verse) {
        return "{\"id\":\"1\",\"date\":\"" + date + "\",\"verse\":\"" + verse + "\",\"quote\":\"q\",\"commentary\":\"c\",\"player\":\"p\"}";
    }

    /** Taps the date that lies this many days before the calendar's last date, today. */
    private static void pick(DailyDevotionActivity activity, int daysAgo) {
        // The calendar's last adapter position is today, so position count - 1 - daysAgo is the
        // wanted day. For example, 1 gives the second-to-last item, yesterday.
        HorizontalCalendarView calendar = activity.findViewById(R.id.calendarView);
        calendar.findViewHolderForAdapterPosition(calendar.getAdapter().getItemCount() - 1 - daysAgo).itemView.performClick();
    }

    @Test
    public void todaysDevotionShowsAndPickedDatesShowTheirsOrTheEmptyView() throws Exception {
        api.answer("getDailyDevotions.php", "[" + devotion(daysAgo(0), "John 3:16") + "," + devotion(daysAgo(1), "Psalm 23:1") + "]");
        DailyDevotionActivity activity = Robolectric.buildActivity(DailyDevotionActivity.class).setup().get();
        View content = activity.findViewById(R.id.devotion_content);
        // Content becomes visible only after the reply is handled, so the test waits for it.
        await(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("John 3:16", text(activity, R.id.devotion_book));
        // The progress bar must be hidden once content shows.
        assertEquals(View.GONE, activity.findViewById(R.id.devotion_progress).getVisibility());

        pick(activity, 1);
        assertEquals("Psalm 23:1", text(activity, R.id.devotion_book));

        // No devotion is dated two days back, so the content hides and the empty view shows.
        pick(activity, 2);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_devotion).getVisibility());
    }

    @Test
    public void failedDownloadOffersTryAgain() throws Exception {
        DailyDevotionActivity activity = Robolectric.buildActivity(DailyDevotionActivity.class).setup().get(); // 404
        // The action button belongs to the Material snackbar layout, and it exists only once the
        // snackbar has been shown after the failure.
        await(() -> activity.findViewById(id.snackbar_action) != null);
        TextView action = activity.findViewById(id.snackbar_action);
        assertEquals("Try Again", action.getText().toString());

        // Before any successful download, even today's date has no stored devotion, so the empty
        // view shows.
        pick(activity, 0); // nothing stored yet
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_devotion).getVisibility());

        // The answer is set before the retry tap, so the retried request succeeds.
        api.answer("getDailyDevotions.php", "[" + devotion(daysAgo(0), "Romans 8:28") + "]");
        action.performClick();
        await(() -> "Romans 8:28".equals(text(activity, R.id.devotion_book)));
        // Two requests in all: the first failed one and the retry.
        assertEquals(2, api.sent("getDailyDevotions.php").size());
    }
}
