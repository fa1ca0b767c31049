/*
 * Lists news items in a vertical RecyclerView from a POST whose response is a JSON array read as a
 * string. Each successful response is saved under news_response in default SharedPreferences
 * before parsing. On a failed request the saved text is parsed instead, so the last good list
 * remains available offline. ReadNewsResponse fills newsList, which the adapter already wraps, and
 * attaches the adapter afterwards.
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
import com.cytelix.makererefullgospelchurch.adapters.NewsAdapter;
import com.cytelix.makererefullgospelchurch.models.News;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    RecyclerView newsRv;
    NewsAdapter newsAdapter;
    List<News> newsList;
    ProgressBar newsPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        AndroidNetworking.initialize(this);
        newsPb = findViewById(R.id.newsPb);
        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(this,  newsList);

        newsRv = findViewById(R.id.newsRv);
        newsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addNews();
    }

    private void addNews() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AndroidNetworking.post("https://api.church.example/admin/api/getAllNews.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Saving comes before parsing, so a response that fails to parse is still
                        // what the error path later reuses.
                        editor.putString("news_response", response);
                        editor.apply();
                        ReadNewsResponse(response);
                        newsPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String history_response = sharedPreferences.getString("news_response", "");
                        // Nothing saved: the progress bar keeps spinning and the list stays empty,
                        // with no message.
                        if (!history_response.isEmpty()){
                            ReadNewsResponse(history_response);
                            newsPb.setVisibility(View.GONE);
                        }

                    }
                });
    }

    private void ReadNewsResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                // The argument order is title, date, image URL, body. The image URL is the
                // server's news-image folder plus the news_image file name.
                newsList.add(new News(
                        temp.getString("news_title"),
                        temp.getString("news_date"),
                        "https://api.church.example/admin/api/NewsImages/"+temp.getString("news_image"),
                        temp.getString("news_body")
                        ));
            }
            // A JSONException on any element jumps past this call, leaving the list blank even
            // though items were already appended.
            newsRv.setAdapter(newsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
