/*
 * Shows Video items as rows with a formatted date, a title and a thumbnail fetched by Picasso.
 * Tapping a row opens PlaySermonVideoActivity. The extra named "video_url" carries the Video's
 * videoID value, not a separate URL field. The adapter keeps the caller's list and binds each row
 * by position.
 */
package com.cytelix.makererefullgospelchurch.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.makererefullgospelchurch.AppDateFormat
import com.cytelix.makererefullgospelchurch.R
import com.cytelix.makererefullgospelchurch.activities.PlaySermonVideoActivity
import com.cytelix.makererefullgospelchurch.models.Video
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class VideoSermonAdapter(val context: Context, val list: List<Video>): RecyclerView.Adapter<VideoSermonAdapter.VideoSermonHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoSermonAdapter.VideoSermonHolder {
        return VideoSermonHolder(
            LayoutInflater.from(context).inflate(R.layout.single_youtube_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VideoSermonAdapter.VideoSermonHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class VideoSermonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindViews(video: Video) {
            itemView.findViewById<TextView>(R.id.video_date).text = AppDateFormat.dateTimePeriod(video.videoDate)
            itemView.findViewById<TextView>(R.id.video_title).text = video.videoTitle
            // Picasso ties the request to its target view, so when a row is recycled, this load
            // replaces the row's earlier one and an old thumbnail does not land in the wrong row.
            Picasso.get()
                .load(video.videoThumbnail)
                .into(itemView.findViewById<RoundedImageView>(R.id.video_image))


            // The listener is set again on every bind, so a recycled row opens the video it
            // currently shows.
            itemView.setOnClickListener {
                context.startActivity(
                    Intent(context, PlaySermonVideoActivity::class.java)
               .putExtra("video_url", video.videoID))
            }
        }
    }
}
