/*
 * Shows one cell note passed in through eight string extras, and offers a menu action that shares
 * the note as plain text through the system chooser. onCreate keeps the extras in fields so that
 * the menu handler can build the share text later. Category and date are displayed on screen but
 * left out of the shared text.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;

public class CellLeaderGuideActivity extends AppCompatActivity {
    //receiving variables from the intent
    String category, date, topic, scripture, icebreaker, worship, discussion, announcement;

    //declaring views
    TextView categoryTxt, dateTxt, topicTxt, scriptureTxt, icebreakerTxt, worshipTxt, discussionTxt, announcementTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cell_leader_guide);

        //getting note details
        category = getIntent().getExtras().getString("category");
        date = getIntent().getExtras().getString("date");
        topic = getIntent().getExtras().getString("topic");
        scripture = getIntent().getExtras().getString("scripture");
        icebreaker = getIntent().getExtras().getString("icebreaker");
        worship = getIntent().getExtras().getString("worship");
        discussion = getIntent().getExtras().getString("discussion");
        announcement = getIntent().getExtras().getString("announcement");

        categoryTxt = findViewById(R.id.guide_category);
        categoryTxt.setText(category);

        dateTxt = findViewById(R.id.guide_date);
        dateTxt.setText(date);

        topicTxt = findViewById(R.id.guide_topic);
        topicTxt.setText(topic);

        scriptureTxt = findViewById(R.id.guide_scripture);
        scriptureTxt.setText(scripture);


        icebreakerTxt = findViewById(R.id.guide_icebreaker);
        icebreakerTxt.setText(icebreaker);

        worshipTxt = findViewById(R.id.guide_worship);
        worshipTxt.setText(worship);

        discussionTxt = findViewById(R.id.guide_discussion);
        discussionTxt.setText(discussion);

        announcementTxt = findViewById(R.id.guide_announcement);
        announcementTxt.setText(announcement);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds guide_share; returning true makes it visible.
        getMenuInflater().inflate(R.menu.cell_guide_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        if (menu.getItemId() == R.id.guide_share) {
            // The store listing address is built from the running package name, so it always
            // points at whichever package is installed.
            String playStore = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            // Sections appear in a fixed order: topic, scripture, icebreaker, worship, discussion,
            // announcement, then the store address. Java string concatenation turns a null field
            // into the text null.
            String shareBody = "This week's cell note: \n\nTopic: " + topic + "\n\nScripture: " + scripture +"\n\nIcebreaker\n" + icebreaker + "\n\nWorship\n" + worship + "\n\nDiscussion \n"
                    + discussion + "\n\nAnnouncement\n" + announcement + "\n" + playStore;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "This week's cell note.");
            share.putExtra(Intent.EXTRA_TEXT, shareBody);

            // createChooser makes the system show the app picker on every share instead of reusing
            // a default app.
            startActivity(Intent.createChooser(share, "Share via:"));
        }
        // Returns true for any item, so no selection ever reaches the superclass handler.
        return true;
    }
}
