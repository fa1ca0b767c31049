/*
 * Inflates the activity_about_us layout on creation and does nothing else. All content comes from
 * that layout, and no data is loaded or kept.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

/**
 * Static page: About the church.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
