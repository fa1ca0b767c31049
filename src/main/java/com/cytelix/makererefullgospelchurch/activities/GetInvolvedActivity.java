/*
 * Shows the get-involved screen and opens the events list when its events text is tapped.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

public class GetInvolvedActivity extends AppCompatActivity {
    TextView getInvolvedEvents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_involved);
        getInvolvedEvents = findViewById(R.id.get_involved_events);
        getInvolvedEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new EventsActivity, which fetches the event list again when it
                // is created.
                startActivity(new Intent(GetInvolvedActivity.this, EventsActivity.class));
            }
        });
    }
}
