/*
 * Lists events as tappable rows with title, image, venue and start date, and opens the event
 * preview screen for the tapped event. Rows are inflated from single_event_layout and bound from
 * the shared list by position. Each bind replaces the row's click listener so it matches the event
 * now displayed.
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
import com.cytelix.makererefullgospelchurch.activities.EventPreviewActivity;
import com.cytelix.makererefullgospelchurch.models.Event;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {
    Context context;
    List<Event> eventList;

    public EventAdapter(Context context, List<Event> eventList){
        this.context = context;
        this.eventList = eventList;
    }

    @NonNull
    @Override
    public EventAdapter.EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_event_layout, parent, false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventAdapter.EventHolder holder, int position) {
        // Final so the click listener captures this bind's event.
        final Event event = eventList.get(position);

        holder.eventTitle.setText(event.getEventTitle());
        // Unlike the branch and member lists, no placeholder is set for this image.
        Picasso.get().load(event.getEventImg()).into(holder.eventImg);
        holder.eventVenue.setText(event.getEventPlace());
        // The start value is shown as stored, with no date formatting.
        holder.eventStartDate.setText(event.getEventStart());

        holder.eventHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end time is sent as an extra even though the row never displays it; the keys
                // must match what the preview activity reads.
                Intent intent = new Intent(context, EventPreviewActivity.class);
                intent.putExtra("event_image", event.getEventImg());
                intent.putExtra("event_title", event.getEventTitle());
                intent.putExtra("event_start", event.getEventStart());
                intent.putExtra("event_end", event.getEventEnd());
                intent.putExtra("event_place", event.getEventPlace());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    public class EventHolder extends RecyclerView.ViewHolder{
        LinearLayout eventHolderLayout;
        ImageView eventImg;
        TextView eventTitle, eventStartDate,eventVenue;
        public EventHolder(@NonNull View itemView) {
            super(itemView);
            // Whole-row container that receives the click listener.
            eventHolderLayout = itemView.findViewById(R.id.eventHolderLayout);
            eventImg = itemView.findViewById(R.id.event_image);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventStartDate = itemView.findViewById(R.id.event_start_date);
            eventVenue = itemView.findViewById(R.id.event_venue);
        }
    }
}
