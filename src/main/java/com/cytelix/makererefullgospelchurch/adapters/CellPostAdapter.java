/*
 * Supplies one row inflated from single_cell_post per CellPost in the list. onBindViewHolder
 * writes nothing into the row, so every row looks the way the layout defines it.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.models.CellPost;

import java.util.List;

public class CellPostAdapter extends RecyclerView.Adapter<CellPostAdapter.CellPostHolder> {

    Context context;
    List<CellPost> cellPostList;

    public CellPostAdapter(Context context, List<CellPost> cellPostList){
        this.context = context;
        this.cellPostList = cellPostList;
    }

    @NonNull
    @Override
    public CellPostAdapter.CellPostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view  = LayoutInflater.from(context).inflate(R.layout.single_cell_post, parent, false);
        return new CellPostHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellPostAdapter.CellPostHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size even though no field of a post reaches its row.
        return cellPostList.size();
    }

    public class  CellPostHolder extends RecyclerView.ViewHolder {

        /**
         * The holder keeps no view references.
         */
        public CellPostHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
