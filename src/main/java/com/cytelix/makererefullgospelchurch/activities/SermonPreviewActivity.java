/*
 * Reads five string extras, shows the title, provider and date, and wires two buttons. The play
 * button drives one lazily created MediaPlayer through playOrPause. The watch button appears only
 * when the video extra is non-empty and passes that value on as the video_url extra. The player
 * field is shared by playOrPause and onDestroy, which releases it so audio stops when the screen
 * goes away.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

import java.io.IOException;

/**
 * Shows one podcast sermon from the extras and plays its audio. When the sermon has a video, a
 * button opens it in PlaySermonVideoActivity.
 */
public class SermonPreviewActivity extends AppCompatActivity {
    /**
     * audio is handed to MediaPlayer as its data source string, and video is forwarded unchanged.
     */
    String title, provider, video, audio, date;
    TextView sermonTitle, sermonProvider, sermonDate;
    Button playBtn, watchBtn;
    /**
     * Null until the first play tap, and null again after a failed setDataSource or after
     * onDestroy. Null means the next tap must create and prepare a player.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sermon_preview);

        title = getIntent().getExtras().getString("sermon_title");
        provider = getIntent().getExtras().getString("sermon_provider");
        video = getIntent().getExtras().getString("sermon_video");
        audio = getIntent().getExtras().getString("sermon_audio");
        date = getIntent().getExtras().getString("sermon_date");

        sermonTitle = findViewById(R.id.preview_sermon_title);
        sermonTitle.setText(title);
        sermonProvider = findViewById(R.id.preview_sermon_provider);
        sermonProvider.setText(provider);
        sermonDate = findViewById(R.id.preview_sermon_date);
        sermonDate.setText(date);

        playBtn = findViewById(R.id.sermon_play_btn);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });

        watchBtn = findViewById(R.id.sermon_watch_btn);
        // Both null and empty count as no video, so the button is hidden rather than left without
        // a listener.
        if (video == null || video.isEmpty()) {
            watchBtn.setVisibility(View.GONE);
        } else {
            watchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SermonPreviewActivity.this, PlaySermonVideoActivity.class)
                            .putExtra("video_url", video));
                }
            });
        }
    }

    /**
     * The first tap prepares the audio and starts it once ready; the button stays disabled while it
     * prepares. Later taps pause and resume.
     */
    private void playOrPause() {
        // Three states: null creates and prepares a player; playing pauses; anything else starts,
        // which after playback completes plays again from the beginning.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audio);
            } catch (IOException e) {
                // The player is released and reset to null so the next tap starts over from
                // scratch.
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(this, "Audio not available", Toast.LENGTH_SHORT).show();
                return;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    playBtn.setEnabled(true);
                    playBtn.setText("Pause");
                }
            });
            // Disabled so that no tap reaches start or pause while the player is still preparing;
            // onPrepared enables it again.
            playBtn.setEnabled(false);
            mediaPlayer.prepareAsync();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playBtn.setText("Play");
        } else {
            mediaPlayer.start();
            playBtn.setText("Pause");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where play was never tapped or setDataSource failed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
