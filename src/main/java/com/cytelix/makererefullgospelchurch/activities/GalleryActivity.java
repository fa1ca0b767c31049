/*
 * Shows gallery images in a two-column grid. It posts to the server for a JSON array, stores the
 * raw text under gallery_response in default SharedPreferences, and parses it. On a failed request
 * it parses the stored text instead, if there is any. Each element contributes one Gallery built
 * from a full image URL, and the adapter created over galleryList in onCreate is attached only
 * after the whole array is read.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.adapters.GalleryAdapter;
import com.cytelix.makererefullgospelchurch.models.Gallery;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {
    RecyclerView galleryRv;
    GalleryAdapter galleryAdapter;
    List<Gallery> galleryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        AndroidNetworking.initialize(this);
        galleryList = new ArrayList<>();
        galleryAdapter = new GalleryAdapter(this, galleryList);

        galleryRv = findViewById(R.id.galleryRv);
        // Two columns: with five images, the rows hold 2, 2 and 1.
        galleryRv.setLayoutManager(new GridLayoutManager(this, 2));

        addGalleryImages();
    }

    private void addGalleryImages() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("https://api.church.example/admin/api/getAllGalleryImages.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        editor.putString("gallery_response", response);
                        editor.apply();
                        ReadGalleryResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String history_response = sharedPreferences.getString("gallery_response", "");
                        // An empty stored string means nothing was ever saved, so the grid simply
                        // stays empty; this screen has no progress bar to hide.
                        if (!history_response.isEmpty()) {
                            ReadGalleryResponse(history_response);
                        }

                    }
                });
    }

    private void ReadGalleryResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                // Only the gallery_image key is read, and the server folder path is prefixed to
                // turn the stored file name into a loadable URL.
                galleryList.add(new Gallery("https://api.church.example/admin/api/GalleryImages/" + temp.getString("gallery_image")));
            }
            // Skipped if any element fails to parse, which leaves the grid empty even though
            // earlier items were added to galleryList.
            galleryRv.setAdapter(galleryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
