/*
 * Reads four string extras into fields and puts the title, date and body into their TextViews. The
 * image string goes to Picasso, which loads it asynchronously into the ImageView.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytelix.makererefullgospelchurch.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one news item from the extras news_title, news_date, news_image and news_body.
 */
public class NewsPreviewActivity extends AppCompatActivity {
    String title, date, image, body;
    TextView newsTitle, newsDate, newsBody;
    ImageView newsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_preview);

        // getExtras() is dereferenced directly, so starting this screen with no extras at all
        // throws. A single missing key only yields null, which setText shows as empty text.
        title = getIntent().getExtras().getString("news_title");
        date = getIntent().getExtras().getString("news_date");
        image = getIntent().getExtras().getString("news_image");
        body = getIntent().getExtras().getString("news_body");

        newsTitle = findViewById(R.id.preview_news_title);
        newsTitle.setText(title);
        newsDate = findViewById(R.id.preview_news_date);
        newsDate.setText(date);
        newsBody = findViewById(R.id.preview_news_body);
        newsBody.setText(body);
        newsImage = findViewById(R.id.preview_news_image);
        Picasso.get().load(image).into(newsImage);
    }
}
