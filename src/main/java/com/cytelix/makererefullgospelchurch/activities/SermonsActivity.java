/*
 * Fetches the podcast sermon list with a POST, caches the raw JSON string in the default
 * SharedPreferences, parses it into Sermon objects and shows them in a vertical RecyclerView. On a
 * network error, the cached string is parsed instead if one exists. sermonList is shared with the
 * adapter, so onCreate must create both before addSermons runs.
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
import com.cytelix.makererefullgospelchurch.adapters.SermonAdapter;
import com.cytelix.makererefullgospelchurch.models.Sermon;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the podcast sermons from the server. If the request fails, it falls back to the last
 * response saved under "sermon_response".
 */
public class SermonsActivity extends AppCompatActivity {
    RecyclerView sermonRv;
    SermonAdapter sermonAdapter;
    List<Sermon> sermonList;
    ProgressBar sermonPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sermons);

        // Initialises the networking library with this context before addSermons builds its
        // request.
        AndroidNetworking.initialize(this);
        sermonList = new ArrayList<>();
        // The adapter keeps this list instance, and ReadSermonResponse appends rows to it in
        // place.
        sermonAdapter = new SermonAdapter(this, sermonList);

        sermonRv = findViewById(R.id.sermons_rv);
        sermonRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sermonPb = findViewById(R.id.sermonsPb);
        addSermons();
    }

    private void addSermons() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("https://api.church.example/admin/api/getAllSermons.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Every successful body replaces the cache, whether or not it parses.
                        editor.putString("sermon_response", response);
                        editor.apply();
                        ReadSermonResponse(response);
                        // The progress bar is hidden even if parsing failed, which leaves an empty
                        // list.
                        sermonPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The empty default means no cached copy. Without one, nothing is parsed
                        // and the progress bar keeps spinning.
                        String history_response = sharedPreferences.getString("sermon_response", "");
                        if (!history_response.isEmpty()) {
                            ReadSermonResponse(history_response);
                            sermonPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void ReadSermonResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                // Each of the five keys must be present, or getString throws. Rows added before
                // the bad entry stay in sermonList, but setAdapter is skipped, so nothing shows.
                sermonList.add(new Sermon(
                        temp.getString("sermon_title"),
                        temp.getString("sermon_date"),
                        temp.getString("sermon_provider"),
                        temp.getString("sermon_video"),
                        temp.getString("sermon_audio")
                ));
            }
            // The adapter is attached after the whole array is read, so all rows appear together.
            sermonRv.setAdapter(sermonAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
