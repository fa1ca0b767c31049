/*
 * Fetches the video sermon list with a POST, caches the raw JSON string in the default
 * SharedPreferences, parses it into Video objects and shows them in a vertical RecyclerView. On a
 * network error, the cached string is parsed instead if one exists. videoList is shared with the
 * adapter, so onCreate must create both before addVideos runs.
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
import com.cytelix.makererefullgospelchurch.adapters.VideoSermonAdapter;
import com.cytelix.makererefullgospelchurch.models.Video;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the video sermons from the server. If the request fails, it falls back to the last
 * response saved under "video_response".
 */
public class VideoSermonsActivity extends AppCompatActivity {
    RecyclerView videoRv;
    VideoSermonAdapter videoAdapter;
    List<Video> videoList;
    ProgressBar videoPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sermons);

        // Initialises the networking library with this context before addVideos builds its
        // request.
        AndroidNetworking.initialize(this);
        videoList = new ArrayList<>();
        // The adapter keeps this list instance, and ReadVideoResponse appends rows to it in place.
        videoAdapter = new VideoSermonAdapter(this, videoList);

        videoRv = findViewById(R.id.video_sermons_rv);
        videoRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        videoPb = findViewById(R.id.videoSermonsPb);
        addVideos();
    }

    private void addVideos() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("https://api.church.example/admin/api/getAllVideos.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Every successful body replaces the cache, whether or not it parses.
                        editor.putString("video_response", response);
                        editor.apply();
                        ReadVideoResponse(response);
                        // The progress bar is hidden even if parsing failed, which leaves an empty
                        // list.
                        videoPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The empty default means no cached copy. Without one, nothing is parsed
                        // and the progress bar keeps spinning.
                        String history_response = sharedPreferences.getString("video_response", "");
                        if (!history_response.isEmpty()) {
                            ReadVideoResponse(history_response);
                            videoPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * video_date is a UTC timestamp such as 2021-03-01T10:00:00Z; the row shows it relative to now.
     */
    private void ReadVideoResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                // All four keys must be present, or getString throws. Rows added before the bad
                // entry stay in videoList, but setAdapter is skipped. The date string is stored
                // exactly as received.
                videoList.add(new Video(
                        temp.getString("video_id"),
                        temp.getString("video_title"),
                        temp.getString("video_date"),
                        temp.getString("video_thumbnail")
                ));
            }
            // The adapter is attached after the whole array is read, so all rows appear together.
            videoRv.setAdapter(videoAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
