/*
 * Fetches the branch list with a POST, caches the raw JSON string in the default
 * SharedPreferences, parses it into Branch objects and shows them in a vertical RecyclerView. On a
 * network error, the cached string is parsed instead if one exists. The adapter wraps branchList,
 * which ReadBranchResponse fills before attaching the adapter, so onCreate must create the list
 * and adapter before addBranches runs.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.adapters.BranchAdapter;
import com.cytelix.makererefullgospelchurch.models.Branch;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the church's branches from the server. If the request fails, it falls back to the last
 * response saved under "branch_response".
 */
public class OurBranchesActivity extends AppCompatActivity {
    RecyclerView branchRv;
    BranchAdapter branchAdapter;
    List<Branch> branchList;
    ProgressBar branchPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_branches);

        // Initialises the networking library with this context before addBranches builds any
        // request.
        AndroidNetworking.initialize(this);
        branchList = new ArrayList<>();
        // The adapter holds this same list object, and ReadBranchResponse appends to it rather
        // than replacing it.
        branchAdapter = new BranchAdapter(this, branchList);

        branchRv = findViewById(R.id.branches_rv);
        branchRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        branchPb = findViewById(R.id.branchesPb);
        addBranches();
    }

    private void addBranches() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("https://api.church.example/admin/api/getAllBranches.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Each successful body overwrites the cache, even one that later fails to
                        // parse.
                        editor.putString("branch_response", response);
                        editor.apply();
                        ReadBranchResponse(response);
                        // The bar is hidden even when parsing failed, which leaves an empty list
                        // and no spinner.
                        branchPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The empty default stands for no cached copy. When none exists, the
                        // progress bar stays visible and the list stays empty.
                        String history_response = sharedPreferences.getString("branch_response", "");
                        if (!history_response.isEmpty()) {
                            ReadBranchResponse(history_response);
                            branchPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The image and icon file names are appended to the BranchImages URL.
     */
    private void ReadBranchResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                // getString throws if any of the twelve keys is missing, which ends the loop.
                // Entries added before that stay in branchList, but the catch skips setAdapter, so
                // nothing is shown.
                branchList.add(new Branch(
                        "https://api.church.example/admin/api/BranchImages/" + temp.getString("branch_image"),
                        "https://api.church.example/admin/api/BranchImages/" + temp.getString("branch_icon"),
                        temp.getString("pastor_name"),
                        temp.getString("branch_name"),
                        temp.getString("branch_location"),
                        temp.getString("about_branch"),
                        temp.getString("branch_vision"),
                        temp.getString("branch_mission"),
                        temp.getString("branch_motto"),
                        temp.getString("branch_email"),
                        temp.getString("branch_contact"),
                        temp.getString("branch_service_time")
                ));
            }
            // The adapter is attached only after the loop, so the list appears once with all rows.
            branchRv.setAdapter(branchAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
