/*
 * Shows sermons in a RecyclerView, one row per Sermon with its title, a reformatted date and the
 * provider. Tapping a row opens SermonPreviewActivity with that sermon's fields as string extras.
 * The adapter keeps the list it was given rather than a copy, so the item count and each bind read
 * whatever that list holds at the time. SermonHolder looks up a row's views once, so binding only
 * sets text and a click listener.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.activities.SermonPreviewActivity;
import com.cytelix.makererefullgospelchurch.models.Sermon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SermonAdapter extends RecyclerView.Adapter<SermonAdapter.SermonHolder> {

    Context context;
    List<Sermon> sermonList;

    public SermonAdapter(Context context, List<Sermon> sermonList) {
        this.context = context;
        this.sermonList = sermonList;
    }

    @NonNull
    @Override
    public SermonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated unattached because RecyclerView attaches rows itself; parent is
        // passed only so the layout's params resolve against it.
        return new SermonHolder(LayoutInflater.from(context).inflate(R.layout.single_sermon_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull SermonHolder holder, int position) {
        // The sermon is final so the anonymous listener can capture it. Each bind replaces the
        // listener, so a recycled row always opens the sermon it now shows.
        final Sermon sermon = sermonList.get(position);

        holder.sermonTitle.setText(sermon.getSermonTitle());
        holder.sermonDate.setText(formatDate(sermon.getSermonDate()));
        holder.sermonProvider.setText(sermon.getSermonProvider());

        holder.sermonHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SermonPreviewActivity.class);
                intent.putExtra("sermon_title", sermon.getSermonTitle());
                intent.putExtra("sermon_provider",sermon.getSermonProvider());
                intent.putExtra("sermon_video",sermon.getSermonVideo());
                intent.putExtra("sermon_audio",sermon.getSermonAudio());
                // The raw yyyy-MM-dd date is passed here, not the reformatted text shown in the
                // row.
                intent.putExtra("sermon_date",sermon.getSermonDate());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Parses with yyyy-MM-dd and reprints with d MMM yyyy, so 2021-03-05 becomes 5 Mar 2021: the
     * day is unpadded and the month name follows the default locale. If parsing throws
     * ParseException, the stack trace is printed and the initial empty string is returned, so the
     * row shows a blank date.
     */
    private String formatDate(String sermonDate) {
        //format date 2020-11-23 to 23 Nov 2020
        String dateString = "";
        SimpleDateFormat oldDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = oldDate.parse(sermonDate);
            SimpleDateFormat newDate = new SimpleDateFormat("d MMM yyyy");
            dateString = newDate.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;

    }

    @Override
    public int getItemCount() {
        return sermonList.size();
    }

    /**
     * Caches the four views of one inflated row; sermonHolder is the container that takes the
     * click.
     */
    public class SermonHolder extends RecyclerView.ViewHolder {
        LinearLayout sermonHolder;
        TextView sermonTitle, sermonDate, sermonProvider;

        public SermonHolder(@NonNull View itemView) {
            super(itemView);
            sermonHolder = itemView.findViewById(R.id.sermon_holder);
            sermonTitle = itemView.findViewById(R.id.sermon_title);
            sermonDate = itemView.findViewById(R.id.sermon_date);
            sermonProvider = itemView.findViewById(R.id.sermon_provider);
        }
    }
}
