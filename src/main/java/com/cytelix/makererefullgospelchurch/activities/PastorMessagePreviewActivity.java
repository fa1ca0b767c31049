package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

/**
 * Static page: The pastor's message, opened from the home screen's bottom sheet.
 */
public class PastorMessagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pastor_message_preview);
    }
}
