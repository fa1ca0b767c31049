/*
 * Collects names, location, phone and email, and posts them to a StartACell endpoint as a request
 * to start a cell. The button's handler checks that names, location and phone are non-empty and
 * only then calls submitDetails. submitDetails reads all four fields at send time, builds a fixed
 * subject and a multi-line message, and reports the outcome with a toast. The form is cleared only
 * after a response arrives, so after a failure the typed input stays for another try.
 */
package com.cytelix.makererefullgospelchurch.cellFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cytelix.makererefullgospelchurch.R;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class StartCellFragment extends Fragment {
    /**
     * Kept as a field so the network callbacks can still get a context after onCreateView has
     * returned.
     */
    View view;
    TextView startCellBtn;
    /**
     * These fields are read both by the click check and later by submitDetails, which takes their
     * text at the moment of sending.
     */
    EditText names, location, phone, email;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate the view
        view = inflater.inflate(R.layout.fragment_start_cell,container,false);

        //start androidnetworking
        AndroidNetworking.initialize(getActivity());

        //initialize views
        names = view.findViewById(R.id.start_cell_names);
        // The ids must match fragment_start_cell or findViewById returns null and the first
        // getText call fails.
        location = view.findViewById(R.id.start_cell_location);
        phone = view.findViewById(R.id.start_cell_phone);
        email = view.findViewById(R.id.start_cell_email);

        //Start cell btn
        startCellBtn = view.findViewById(R.id.startCellBtn);

        //add onclick listener to start cell btn
        startCellBtn.setOnClickListener(new View.OnClickListener() {
            // Only names, location and phone are required; email may be blank and is still sent as
            // an empty parameter.
            @Override
            public void onClick(View v) {

                //check empty fields first before calling submit details method
                if (names.getText().toString().isEmpty() ||
                location.getText().toString().isEmpty() ||
                phone.getText().toString().isEmpty())
                {
                    //inform user to fill in all details
                    Toast.makeText(getActivity(), "please fill in all details",Toast.LENGTH_SHORT).show();

                }else {
                    //send request to church to start a cell
                    submitDetails();
                }
            }
        });
        // The view is returned unattached; the fragment manager adds it to the container.
        return view;
    }

    /**
     * Email goes in its own parameter, and the other fields are joined into the message. With
     * names N, location L and phone P, the message is the heading line "FULL GOSPEL CHURCH : Start
     * Cell Requirements. ", a blank line, then "FULL NAMES: N", "LOCATION: L" and "PHONE NUMBER:
     * P" on separate lines.
     */
    private void submitDetails() {
        AndroidNetworking.post("https://cells-api.example/admin/api/StartACell.php")
                .addBodyParameter("subject","REQUEST TO START CELL")
                .addBodyParameter("email",email.getText().toString())
                .addBodyParameter("message",
                        "FULL GOSPEL CHURCH : Start Cell Requirements. " + "\n\n"
                        + "FULL NAMES: " + names.getText().toString() + "\n"
                        + "LOCATION: " + location.getText().toString() + "\n"
                        + "PHONE NUMBER: " + phone.getText().toString()
                )
                .build()
                .getAsString(new StringRequestListener() {
                    // Any string response counts as success, because the body is not inspected.
                    @Override
                    public void onResponse(String response) {

                        //inform user response has been received
                        Toast.makeText(view.getContext(), "Submission sent", Toast.LENGTH_SHORT).show();
                        // Setting null empties each EditText so the form is ready for a new
                        // request.
                        names.setText(null);
                        location.setText(null);
                        email.setText(null);
                        phone.setText(null);

                    }

                    // Unlike the success path, the fields keep their text here, so the user can
                    // resend without retyping.
                    @Override
                    public void onError(ANError anError) {

                        //show error occured message
                        Toast.makeText(view.getContext(), "Submission Failed please try again", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
