/*
 * Lists news items as tappable rows with title, body, image and a reformatted date, and opens the
 * news preview screen with the full item on tap. Rows are inflated from single_news_layout and
 * bound from the shared list by position. formatDate converts the stored date only for display;
 * the preview screen receives the raw stored value.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.activities.NewsPreviewActivity;
import com.cytelix.makererefullgospelchurch.models.News;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    Context context;
    List<News> newsList;

    /**
     * Leaves the context and list null; onCreateViewHolder and getItemCount use both, so only the
     * two-argument constructor gives a working adapter.
     */
    public NewsAdapter(){

    }

    public NewsAdapter(Context context, List<News> newsList){
        this.context = context;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public NewsAdapter.NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_news_layout, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsAdapter.NewsHolder holder, int position) {

        // Final so the click listener captures this bind's news item.
        final News news = newsList.get(position);
        holder.newsBody.setText(news.getNewsBody());
        // A date that fails to parse yields an empty string here, leaving the date view blank for
        // this row.
        holder.newsDate.setText(formatDate(news.getNewsDate()));
        holder.newsTitle.setText(news.getNewsTitle());
        Picasso.get().load(news.getNewsImage()).into(holder.newsImage);

        holder.newsHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsPreviewActivity.class);
                intent.putExtra("news_title", news.getNewsTitle());
                // The raw stored date is sent, not the formatted one shown in the row.
                intent.putExtra("news_date", news.getNewsDate());
                intent.putExtra("news_image", news.getNewsImage());
                intent.putExtra("news_body", news.getNewsBody());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Parses a yyyy-MM-dd string and rewrites it as short day name, day, short month and year; for
     * example, "2020-03-05" becomes "Thu, 5 Mar 2020" in an English locale. Day and month names
     * follow the device's default locale. On a ParseException it prints the stack trace and
     * returns the empty string it started with.
     */
    public String formatDate(String oldDate){

        String newDate ="";
        try {
            // The default lenient parsing rolls out-of-range parts over, so "2020-02-30" reads as
            // 1 Mar 2020. Text after the matched date, such as a time, is ignored.
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = oldFormat.parse(oldDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            newDate = newFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public class NewsHolder extends RecyclerView.ViewHolder{

        LinearLayout newsHolderLayout;
        TextView newsTitle, newsDate, newsBody;
        ImageView newsImage;
        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            // Whole-row container that receives the click listener.
            newsHolderLayout = itemView.findViewById(R.id.news_holder);
            newsTitle = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsImage = itemView.findViewById(R.id.news_image);
            newsBody = itemView.findViewById(R.id.news_body);
        }
    }
}
