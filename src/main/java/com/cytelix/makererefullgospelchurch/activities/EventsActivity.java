/*
 * Lists church events in a vertical RecyclerView, fetched by a POST whose response is a JSON array
 * read as a string. Each successful response is stored in default SharedPreferences under
 * event_response before parsing. A failed request falls back to that stored text, so the last good
 * list still appears offline. ReadEventResponse turns each array element into an Event and only
 * then attaches the adapter built over the same list in onCreate.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.adapters.EventAdapter;
import com.cytelix.makererefullgospelchurch.models.Event;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsActivity extends AppCompatActivity {
    RecyclerView eventRv;
    EventAdapter eventAdapter;
    List<Event> eventList;
    ProgressBar eventPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        AndroidNetworking.initialize(this);
        eventList = new ArrayList<>();
        // The adapter wraps eventList itself, so the items appended later by ReadEventResponse are
        // what it shows once it is attached.
        eventAdapter = new EventAdapter(this, eventList);

        eventRv = findViewById(R.id.events_rv);
        eventRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        eventPb = findViewById(R.id.eventsPb);
        addEvents();
    }

    private void addEvents() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("https://api.church.example/admin/api/getAllEvents.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The raw text is saved before parsing, so whatever the server returned
                        // becomes the fallback for the next failed request.
                        editor.putString("event_response", response);
                        editor.apply();
                        ReadEventResponse(response);
                        eventPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String history_response = sharedPreferences.getString("event_response", "");
                        // With no stored response, the progress bar stays visible and the list
                        // stays empty; no error is shown.
                        if (!history_response.isEmpty()) {
                            ReadEventResponse(history_response);
                            eventPb.setVisibility(View.GONE);
                        }

                    }
                });
    }

    private void ReadEventResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Each element must have all five string keys. The image name is prefixed with the
            // server's image folder to form a full URL.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                eventList.add(new Event("https://api.church.example/admin/api/EventImages/" + temp.getString("event_image"),
                        temp.getString("event_title"),
                        temp.getString("event_start"),
                        temp.getString("event_end"),
                        temp.getString("event_place")
                        ));
            }
            // The adapter is attached only after the loop, so a JSONException mid-array skips this
            // line and nothing is shown, even though earlier items were already appended.
            eventRv.setAdapter(eventAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
