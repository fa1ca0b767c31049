/*
 * Checks three of the four text fields on a button tap, then POSTs a form with subject, email and
 * message parameters. The message joins names, phone and request into one labelled text block. On
 * a response it shows a confirmation and clears all four fields; on an error it only shows a toast
 * and keeps the input for another try.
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

/**
 * A form that sends a prayer request to the church. Names, phone and request must be filled in,
 * while email may be left blank.
 */
public class PrayerRequestActivity extends AppCompatActivity {

    EditText names, phone, email, request;
    Button prayerBtn;
    TextView confirmTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_request);
        AndroidNetworking.initialize(this);

        confirmTxt = findViewById(R.id.prayerConfirmTxt);
        names = findViewById(R.id.prayer_names);
        phone = findViewById(R.id.prayer_phone);
        email = findViewById(R.id.prayer_email);
        request = findViewById(R.id.prayer_request);
        prayerBtn = findViewById(R.id.prayerBtn);
        prayerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty strings are rejected, so a field holding just spaces passes. Email is
                // not checked and may be sent as an empty parameter.
                if (names.getText().toString().isEmpty() || phone.getText().toString().isEmpty() || request.getText().toString().isEmpty()) {
                    Toast.makeText(PrayerRequestActivity.this, "please fill in all details", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays enabled, so a second tap before the answer arrives sends
                    // another request.
                    submitDetails();
                }
            }
        });
    }

    private void submitDetails() {
        // The phone number travels only inside the message text, not as a parameter of its own.
        AndroidNetworking.post("https://api.church.example/admin/api/PrayerRequest.php")
                .addBodyParameter("subject", "PRAYER REQUEST FROM " + names.getText().toString())
                .addBodyParameter("email", email.getText().toString())
                .addBodyParameter("message", "FULL GOSPEL CHURCH : Prayer Request. \n\n" +
                        "FULL NAMES: " + names.getText().toString() + "\n" +
                        "PHONE NUMBER: " + phone.getText().toString() + "\n" +
                        "REQUEST: " + request.getText().toString())
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Any successful HTTP answer counts as sent, and the response text is not
                        // inspected.
                        confirmTxt.setVisibility(View.VISIBLE);
                        confirmTxt.setText("Your prayer request has been sent. The church will pray with you.");
                        // Fields are cleared only on success, so the user's input survives a
                        // failed submission.
                        names.setText(null);
                        phone.setText(null);
                        email.setText(null);
                        request.setText(null);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(PrayerRequestActivity.this, "Submission Failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
