/*
 * Shows one church branch on a single screen: onCreate reads eleven string extras from the
 * launching intent and writes each into its matching view. The branch image is loaded by Picasso
 * in the background, with a church drawable shown until it arrives. Nothing else is fetched, and
 * no state outlives the activity.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;
import com.squareup.picasso.Picasso;

public class BranchPreviewDetailsActivity extends AppCompatActivity {
    ImageView branchImage;
    TextView branchName, branchLocation, pastorName, aboutBranch, branchContact, branchEmail, branchMission, branchVision,
            branchMotto, branchServiceTime;
    /**
     * These hold the raw extra values. Bundle.getString returns null for a key the caller did not
     * put, and setText(null) shows an empty view, so a missing extra blanks only its own field.
     */
    String brContact, brVision, brMission, brMotto, brName, brImage, brLocation, brAbout, brEmail, brServiceTime, prName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_branch_preview_details);

        //getting branch details passed in the intent
        brImage = getIntent().getExtras().getString("branch_image");
        prName = getIntent().getExtras().getString("pastor_name");
        brName = getIntent().getExtras().getString("branch_name");
        brLocation = getIntent().getExtras().getString("branch_location");
        brAbout = getIntent().getExtras().getString("about_branch");
        brVision = getIntent().getExtras().getString("branch_vision");
        brMission = getIntent().getExtras().getString("branch_mission");
        brMotto = getIntent().getExtras().getString("branch_motto");
        brContact = getIntent().getExtras().getString("branch_contact");
        brEmail= getIntent().getExtras().getString("branch_email");
        brServiceTime = getIntent().getExtras().getString("branch_service_time");

        //initializing views
        branchImage = findViewById(R.id.branch_image);
        // Picasso returns at once and fills branchImage later, so the text views below are filled
        // without waiting for the download; the placeholder shows in the meantime.
        Picasso.get().load(brImage).placeholder(R.drawable.church).into(branchImage);

        aboutBranch = findViewById(R.id.about_branch);
        aboutBranch.setText(brAbout);

        branchContact = findViewById(R.id.branch_contact);
        branchContact.setText(brContact);

        branchEmail = findViewById(R.id.branch_email);
        branchEmail.setText(brEmail);

        branchServiceTime = findViewById(R.id.service_time);
        branchServiceTime.setText(brServiceTime);


        branchVision = findViewById(R.id.branch_vision);
        branchVision.setText(brVision);

        branchMission = findViewById(R.id.branch_mission);
        branchMission.setText(brMission);

        branchMotto = findViewById(R.id.branch_motto);
        branchMotto.setText(brMotto);

        pastorName = findViewById(R.id.pastor_name);
        pastorName.setText(prName);

        branchName = findViewById(R.id.preview_branch_name);
        branchName.setText(brName);

        branchLocation = findViewById(R.id.branch_location);
        branchLocation.setText(brLocation);


    }
}
