/*
 * Shows branches as tappable rows with name, location and icon, and opens a details screen for the
 * tapped branch. RecyclerView calls onCreateViewHolder to inflate a row and wrap its views in a
 * BranchHolder. It then calls onBindViewHolder to fill that holder from the Branch at a position,
 * and getItemCount limits the positions. The stored context both inflates rows and starts the
 * details activity. The list is kept by reference, so later changes to it appear only after the
 * adapter is notified.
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
import com.cytelix.makererefullgospelchurch.activities.BranchPreviewDetailsActivity;
import com.cytelix.makererefullgospelchurch.models.Branch;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchHolder> {
    Context context;
    /**
     * Shared with the caller; each position passed to onBindViewHolder indexes straight into it.
     */
    List<Branch> branchList;

    public BranchAdapter(Context context, List<Branch> branchList){
        this.context = context;
        this.branchList = branchList;
    }

    @NonNull
    @Override
    public BranchAdapter.BranchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.single_branch, parent, false);
        return new BranchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BranchAdapter.BranchHolder holder, int position) {
        // Final so the click listener can capture this row's branch; the listener is replaced on
        // every bind, so a recycled row never opens an earlier branch.
        final Branch branch = branchList.get(position);

        holder.branchHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field goes across as a separate extra under these exact keys, so the
                // receiving activity must read the same names; the row itself shows only name,
                // location and icon.
                Intent intent = new Intent(context, BranchPreviewDetailsActivity.class);
                intent.putExtra("branch_image", branch.getBranchImg());
                intent.putExtra("pastor_name", branch.getPastorName());
                intent.putExtra("branch_name", branch.getBranchName());
                intent.putExtra("branch_location", branch.getBranchLocation());
                intent.putExtra("about_branch", branch.getBranchAbout());
                intent.putExtra("branch_vision", branch.getBranchVision());
                intent.putExtra("branch_mission", branch.getBranchMission());
                intent.putExtra("branch_motto", branch.getBranchMotto());
                intent.putExtra("branch_email", branch.getBranchEmail());
                intent.putExtra("branch_contact", branch.getBranchContact());
                intent.putExtra("branch_service_time", branch.getBranchServiceTime());
                context.startActivity(intent);
            }
        });
        holder.branchName.setText(branch.getBranchName());
        holder.branchLocation.setText(branch.getBranchLocation());
        // The placeholder shows until the icon arrives; the row loads the icon while the details
        // screen is handed the separate branch image.
        Picasso.get().load(branch.getBranchIcon())
                .placeholder(R.drawable.full_gospel_home_icon)
                .into(holder.branchIcon);


    }

    @Override
    public int getItemCount() {
        return branchList.size();
    }

    public class BranchHolder extends RecyclerView.ViewHolder {
        LinearLayout branchHolderLayout;
        TextView branchName, branchLocation;
        ImageView branchIcon;
        public BranchHolder(@NonNull View itemView) {
            super(itemView);
            // The clickable container for the whole row, found by this id in single_branch.
            branchHolderLayout = itemView.findViewById(R.id.pastorHolderLayout);
            branchName = itemView.findViewById(R.id.branch_name);
            branchLocation = itemView.findViewById(R.id.branch_location);
            branchIcon = itemView.findViewById(R.id.branch_icon);
        }
    }
}
