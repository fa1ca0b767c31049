/*
 * Collects a visitor's details for joining a named cell and sends them to the server as a form
 * POST. The cell and zone come from the launching intent's extras and appear in both the subject
 * and the message text. Tapping the button first checks that name, location and phone are filled,
 * then submits. Success shows a confirmation line and clears the form; failure shows a toast.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class JoinCellActivity extends AppCompatActivity {

    EditText names, location, phone, email;
    Button joinCellBtn;
    String cell, zone;
    TextView awarenessTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_cell);
        AndroidNetworking.initialize(this);
        // Read once without a null check on getExtras(), so the caller must pass an extras bundle;
        // both values are reused in the request and in the confirmation text.
        cell = getIntent().getExtras().getString("cell_name");
        zone = getIntent().getExtras().getString("cell_zone");

        awarenessTxt = findViewById(R.id.awarenessTxt);
        names = findViewById(R.id.join_cell_names);
        location = findViewById(R.id.join_cell_location);
        phone = findViewById(R.id.join_cell_phone);
        email = findViewById(R.id.join_cell_email);
        joinCellBtn = findViewById(R.id.joinCellBtn);
        joinCellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is not among the required fields, and isEmpty does not trim, so a lone
                // space counts as filled.
                if (names.getText().toString().isEmpty() || location.getText().toString().isEmpty() || phone.getText().toString().isEmpty()) {
                    Toast.makeText(JoinCellActivity.this, "please fill in all details", Toast.LENGTH_SHORT).show();
                } else {
                    submitDetails();
                }
            }
        });
    }

    private void submitDetails() {
        // For cell Alpha in zone North, the message lists CELL TO JOIN: Alpha and FOUND IN: North
        // Zone, each on its own line below a header followed by a blank line.
        AndroidNetworking.post("https://api.church.example/admin/api/JoinACell.php")
                .addBodyParameter("subject", "REQUEST TO JOIN CELL " + cell)
                .addBodyParameter("email", email.getText().toString())
                .addBodyParameter("message", "FULL GOSPEL CHURCH : Join Cell Request Details. \n\n" +
                        "CELL TO JOIN: " + cell + "\n" +
                        "FOUND IN: " + zone + " Zone\n" +
                        "FULL NAMES: " + names.getText().toString() + "\n" +
                        "LOCATION: " + location.getText().toString() + "\n" +
                        "PHONE NUMBER: " + phone.getText().toString())
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Any successful HTTP response counts as sent; the response body is not
                        // inspected.
                        awarenessTxt.setVisibility(View.VISIBLE);
                        awarenessTxt.setText("Your Submission to join " + cell + " in " + zone + " zone has been sent. you will received confirmation message soon.");
                        // Fields are cleared only on success, so after a failure the user can
                        // retry without retyping.
                        names.setText(null);
                        location.setText(null);
                        email.setText(null);
                        phone.setText(null);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(JoinCellActivity.this, "Submission Failed, please try again", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
