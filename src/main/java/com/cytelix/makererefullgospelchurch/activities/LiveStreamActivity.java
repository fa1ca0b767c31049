/*
 * Plays a live RTMP video stream in an ExoPlayer view and keeps the screen awake while this screen
 * is shown. initializePlayer builds a player with an adaptive track selector, attaches it to the
 * view, and prepares an RTMP extractor source that starts as soon as it is ready. The lifecycle
 * callbacks release the player, and on resume they build a fresh one.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class LiveStreamActivity extends AppCompatActivity {
    PlayerView playerView;
    SimpleExoPlayer player;
    TrackSelection.Factory videoTrackSelectionFactory;
    TrackSelector trackSelector;
    BandwidthMeter bandwidthMeter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView = findViewById(R.id.simple_player);
        initializePlayer();

    }

    /**
     * Each call creates a new bandwidth meter, selector and player and overwrites the fields. The
     * one caller after onCreate releases the previous player first.
     */
    private void initializePlayer() {
        bandwidthMeter = new DefaultBandwidthMeter();
        videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        RtmpDataSourceFactory factory = new RtmpDataSourceFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(factory).createMediaSource(Uri.parse("rtmp://203.0.113.10/live/stream"));
        player.prepare(mediaSource);
        // Playback starts automatically once the prepared source has buffered enough.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player is never reset to null after release, so this check is true whenever
        // initializePlayer has run. On first start onResume follows onCreate, so the player
        // created there is released and rebuilt at once.
        if (player != null) {
            player.release();
            initializePlayer();
        }
    }
}
