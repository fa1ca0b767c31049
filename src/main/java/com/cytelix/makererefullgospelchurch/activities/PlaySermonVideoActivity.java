package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

/**
 * Plays a YouTube video in a WebView. The extra "video_url" holds the video id, not a full URL.
 */
public class PlaySermonVideoActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_sermon_video);

        String videoId = getIntent().getStringExtra("video_url");
        webView = findViewById(R.id.sermon_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the embed page inside this WebView instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
    }
}
