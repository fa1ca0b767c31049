/*
 * Shows gallery items as image-only rows with no click handling. Each row is inflated from
 * single_gallery_layout, and its image view is filled from the Gallery at that position.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.models.Gallery;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    Context context;
    List<Gallery> galleryList;

    public GalleryAdapter(Context context, List<Gallery> galleryList){
        this.context = context;
        this.galleryList = galleryList;
    }
    @NonNull
    @Override
    public GalleryAdapter.GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_gallery_layout, parent, false);
        return new GalleryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryAdapter.GalleryHolder holder, int position) {
        // Only the image path of the Gallery object is used.
        final Gallery gallery = galleryList.get(position);

        Picasso.get().load(gallery.getGalleryImg()).into(holder.galleryImg);

    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    public class GalleryHolder extends RecyclerView.ViewHolder{

        ImageView galleryImg;
        public GalleryHolder(@NonNull View itemView) {
            super(itemView);
            // The single image view in each row.
            galleryImg = itemView.findViewById(R.id.galleryImg);
        }
    }
}
