/*
 * Displays one event's details from the string extras of the launching intent. The texts go
 * straight into four text views, and the image location is handed to Picasso, which loads it
 * asynchronously into the image view.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;
import com.squareup.picasso.Picasso;

public class EventPreviewActivity extends AppCompatActivity {
    String image, title, start, end,place;
    TextView eventTimeRange, eventDate, eventPlace, eventTitle;
    ImageView eventImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_preview);

        // getExtras() is used without a check, so the starting intent must carry an extras bundle;
        // a missing key yields null for that field.
        image = getIntent().getExtras().getString("event_image");
        title = getIntent().getExtras().getString("event_title");
        start = getIntent().getExtras().getString("event_start");
        end = getIntent().getExtras().getString("event_end");
        place = getIntent().getExtras().getString("event_place");

        // The time view receives the event_end extra and the date view the event_start extra.
        eventTimeRange =findViewById(R.id.preview_event_time);
        eventTimeRange.setText(end);
        eventDate  = findViewById(R.id.preview_event_date);
        eventDate.setText(start);
        eventPlace = findViewById(R.id.preview_eventPlace);
        eventPlace.setText(place);
        eventTitle = findViewById(R.id.preview_eventTitle);
        eventTitle.setText(title);
        eventImg =findViewById(R.id.preview_eventImg);
        Picasso.get().load(image).into(eventImg);
    }

}
