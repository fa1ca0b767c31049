/*
 * Pins the text produced by AppDateFormat's helpers and by the date fields of news and sermon
 * rows. Each valid input gets one exact expected string, and input that does not match the
 * expected pattern gives an empty string rather than an error. The relative-time checks build
 * timestamps from the current clock, so they do not depend on when the test runs.
 */
package com.cytelix.makererefullgospelchurch;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.makererefullgospelchurch.adapters.NewsAdapter;
import com.cytelix.makererefullgospelchurch.adapters.SermonAdapter;
import com.cytelix.makererefullgospelchurch.models.Sermon;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateFormatTest {
    private static final AppDateFormat DATES = AppDateFormat.INSTANCE;

    /**
     * Builds a UTC timestamp ending in "Z", millisAgo before now, in the form formatDate and
     * dateTimePeriod accept.
     */
    private static String utc(long millisAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void utcTimestampsBecomeLocalTimesAndRelativeSpans() {
        // The default zone is swapped to make the local-time results fixed, and the finally block
        // restores it so later tests see the usual zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Kampala")); // UTC+3
        try {
            // 10:00 UTC plus Kampala's 3 hours gives 13:00, printed day first, then month and
            // year.
            assertEquals("01-03-2021 13:00:00", DATES.formatDate("2021-03-01T10:00:00Z"));
            // Without the "T" and "Z" form the input does not parse, and the result is an empty
            // string.
            assertEquals("", DATES.formatDate("2021-03-01 10:00"));
            assertEquals("just now", DATES.dateTimePeriod(utc(0)));
            // Two hours and one minute back. The extra minute keeps the span past two hours even
            // if the clock moves during the call.
            assertEquals("2 hours ago", DATES.dateTimePeriod(utc(2 * 3600_000L + 60_000L)));
            assertEquals("", DATES.dateTimePeriod("yesterday"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void eventHelpersSplitTheEventTime() {
        // Event times use "yyyy-MM-dd HH:mm:ss". Each helper takes the same string and returns one
        // part of it.
        String time = "2021-05-02 09:30:00";
        assertEquals("May 2, 2021 09:30 AM", DATES.formatEventDate(time));
        assertEquals("02", DATES.formatEventDay(time));
        assertEquals("09:30 AM", DATES.formatEventTime(time));
        assertEquals("May", DATES.formatEventMonth(time));
        assertEquals("2021", DATES.formatEventYear(time));
        // 12:30 on the 24-hour clock is printed as 12:30 PM, not 00:30.
        assertEquals("May 2, 2021 12:30 PM", DATES.formatEventDate("2021-05-02 12:30:00")); // noon
        assertEquals("12:30 PM", DATES.formatEventTime("2021-05-02 12:30:00"));
        // All five helpers are called on unparsable input, and each must return an empty string.
        for (String bad : Arrays.asList(
                DATES.formatEventDate("soon"), DATES.formatEventDay("soon"), DATES.formatEventTime("soon"),
                DATES.formatEventMonth("soon"), DATES.formatEventYear("soon"))) {
            assertEquals("", bad);
        }
    }

    /**
     * Binds one sermon through the real adapter with a throwaway parent and reads the date view,
     * because the sermon date is formatted only inside the adapter.
     */
    private static String sermonRowDate(String date) {
        SermonAdapter adapter = new SermonAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new Sermon("t", date, "p", "", "a")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((SermonAdapter.SermonHolder) row, 0);
        return ((TextView) row.itemView.findViewById(R.id.sermon_date)).getText().toString();
    }

    @Test
    public void newsAndSermonRowDatesAreFormattedOrEmpty() {
        // News dates get a weekday in front, while sermon dates show only day, short month and
        // year.
        assertEquals("Mon, 23 Nov 2020", new NewsAdapter().formatDate("2020-11-23"));
        assertEquals("", new NewsAdapter().formatDate("23/11/2020"));
        assertEquals("23 Nov 2020", sermonRowDate("2020-11-23"));
        assertEquals("", sermonRowDate("23/11/2020"));
    }
}
