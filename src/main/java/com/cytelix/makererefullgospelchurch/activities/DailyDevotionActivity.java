/*
 * Shows one daily devotion at a time and lets the user pick its date from a horizontal calendar.
 * On start it downloads the whole devotion list as a JSON array, hands the raw text to
 * AppPreferences, and shows today's entry. Picking a calendar date asks AppPreferences for that
 * date's entry. Both paths turn a Calendar into a yyyy-MM-dd string and go through
 * displayDailyDevotion, which switches between the content view and the empty view.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.cytelix.makererefullgospelchurch.AppPreferences;
import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.models.DailyDevotion;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.snackbar.Snackbar;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;

public class DailyDevotionActivity extends AppCompatActivity {
    /**
     * Written only by displayDailyDevotion, from the matching getters of one DailyDevotion.
     */
    TextView verse, quote, commentary, prayer;
    NestedScrollView devotionContent;
    LinearLayout devotionProgress, emptyDevotion;
    CoordinatorLayout mainLayout;
    AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_devotion);
        // Created before the download starts because both the response callback and the calendar
        // listener go through this object.
        preferences = new AppPreferences(this);
        AndroidNetworking.initialize(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Daily Devotion");

        verse = findViewById(R.id.devotion_book);
        quote = findViewById(R.id.devotion_verse);
        commentary = findViewById(R.id.devotion_verse_thoughts);
        prayer = findViewById(R.id.devotion_verse_prayer);

        devotionContent = findViewById(R.id.devotion_content);
        devotionProgress = findViewById(R.id.devotion_progress);
        emptyDevotion = findViewById(R.id.empty_devotion);

        mainLayout = findViewById(R.id.main_layout);

        // The request is asynchronous, so the calendar below is built while it is in flight. A
        // date picked before the request returns is passed to currentDevotionItem without waiting
        // for the new data.
        downloadAllDailyDevotions();
        // The calendar covers one month back from now through now. Adding zero months leaves
        // endDate at the current moment, so later dates are outside the range.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 0);
        // Five dates are visible at once, and the strip scrolls across the rest of the month-long
        // range.
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(5)
                .build();
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener(){

                                                   @Override
                                                   public void onDateSelected(Calendar date, int position) {
                                                       Log.d("datePosition",""+date.getTime());
                                                       // Formats to a zero-padded year-month-day key, the
                                                       // same pattern used after a download, so both paths
                                                       // query currentDevotionItem with strings of one
                                                       // shape.
                                                       SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                       displayDailyDevotion(dateFormat.format(date.getTime()));

                                                   }

                                                   @Override
                                                   public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {

                                                   }

                                                   @Override
                                                   public boolean onDateLongClicked(Calendar date, int position) {
                                                       // Returning true reports the long click as consumed;
                                                       // it has no other effect.
                                                       return true;
                                                   }
                                               });
    }

    /**
     * Looks up the entry for a yyyy-MM-dd key and shows either its four fields or the empty-state
     * layout, never both.
     */
    private void displayDailyDevotion(String date) {
         DailyDevotion dailyDevotion = preferences.currentDevotionItem(date);
         if (dailyDevotion != null){
             verse.setText(dailyDevotion.getVerse());
             quote.setText(dailyDevotion.getQuote());
             commentary.setText(dailyDevotion.getCommentary());
             prayer.setText(dailyDevotion.getPlayer());
             devotionContent.setVisibility(View.VISIBLE);
             emptyDevotion.setVisibility(View.GONE);
         }else{
             // No entry for the date: the devotion area is hidden and the empty-state layout is
             // shown, while the text views keep whatever they held before.
             devotionContent.setVisibility(View.GONE);
             emptyDevotion.setVisibility(View.VISIBLE);
         }
    }

    /**
     * Fetches the whole devotion list in one GET. The spinner is shown first and hidden in both
     * callbacks, so it stays up only while a request is pending.
     */
    private void downloadAllDailyDevotions() {
        devotionProgress.setVisibility(View.VISIBLE);
        AndroidNetworking.get("https://api.church.example/admin/api/getDailyDevotions.php")
                .doNotCacheResponse()
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        devotionProgress.setVisibility(View.GONE);
                        // Only a non-null array is saved and displayed; on null the spinner is
                        // hidden and the view is left unchanged.
                        if (response != null) {
                            preferences.saveDevotionResponse(response.toString());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // After saving, today's date is shown, regardless of which calendar
                            // date the user may have selected in the meantime.
                            String date = dateFormat.format(Calendar.getInstance().getTime());
                            displayDailyDevotion(date);
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        devotionProgress.setVisibility(View.GONE);
                        // A failure shows both a short toast and a long snackbar. The snackbar
                        // action calls this method again, which restarts the spinner and the
                        // request.
                        Toast.makeText(DailyDevotionActivity.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                        Snackbar.make(mainLayout, "Connection Failed", Snackbar.LENGTH_LONG).setAction("Try Again", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadAllDailyDevotions();
                            }
                        }).show();

                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow enabled in onCreate arrives as android.R.id.home and behaves
        // like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
