/*
 * Inflates the activity_what_we_do layout on creation and does nothing else. All content comes
 * from that layout, and no data is loaded or kept.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

/**
 * Static page: What the church does.
 */
public class WhatWeDoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_we_do);
    }
}
