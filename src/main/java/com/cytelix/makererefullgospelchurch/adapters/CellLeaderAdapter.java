/*
 * Lists leaders as image-only rows; tapping any row opens the cell details screen. Rows are
 * inflated from single_cell_leader, and the row count is the size of the list.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.activities.CellDetailsActivity;
import com.cytelix.makererefullgospelchurch.models.Leader;

import java.util.List;

public class CellLeaderAdapter extends RecyclerView.Adapter<CellLeaderAdapter.CellLeaderHolder> {
    Context context;
    List<Leader> leaderList;

    public CellLeaderAdapter(Context context, List<Leader> leaderList){
        this.context = context;
        this.leaderList = leaderList;
    }

    @NonNull
    @Override
    public CellLeaderAdapter.CellLeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_cell_leader, parent, false);
        return new CellLeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellLeaderAdapter.CellLeaderHolder holder, int position) {
        final Leader leader = leaderList.get(position);

        // The listener is attached to the image view, so only taps on that view open the details
        // screen.
        holder.cellLeaderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached, unlike the cell list, so the details screen opens
                // without any data from this row.
                Intent intent = new Intent(context, CellDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return leaderList.size();
    }

    public class CellLeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Nothing is loaded into this image during binding, so it shows whatever the layout
         * defines.
         */
        ImageView cellLeaderDetails;
        public CellLeaderHolder(@NonNull View itemView) {
            super(itemView);
            cellLeaderDetails = itemView.findViewById(R.id.leaderCellDetails);
        }
    }
}
