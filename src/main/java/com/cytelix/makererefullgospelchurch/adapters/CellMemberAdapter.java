/*
 * Displays cell members as rows with name, location, contact, email and a round photo, with no
 * click handling. Rows are inflated from single_cell_member, filled from the member at each
 * position of the shared list, and counted by its size.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.models.CellMember;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CellMemberAdapter extends RecyclerView.Adapter<CellMemberAdapter.CellMemberHolder> {
    Context context;
    List<CellMember> cellMemberList;

    public CellMemberAdapter(Context context, List<CellMember> cellMemberList){
        this.context = context;
        this.cellMemberList = cellMemberList;
    }
    @NonNull
    @Override
    public CellMemberAdapter.CellMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_cell_member, parent, false);
        return new CellMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellMemberAdapter.CellMemberHolder holder, int position) {
        final CellMember cellMember = cellMemberList.get(position);

        // Each bind overwrites all four text fields, so a recycled row keeps nothing from the
        // member it showed before.
        holder.memberEmail.setText(cellMember.getMemberEmail());
        holder.memberContact.setText(cellMember.getMemberContact());
        holder.memberLocation.setText(cellMember.getMemberLocation());
        holder.memberName.setText(cellMember.getMemberName());
        // Loads asynchronously with the member drawable as placeholder; Picasso replaces any
        // pending load for the same view, so a recycled row does not end up with an earlier
        // member's photo.
        Picasso.get().load(cellMember.getMemberImg())
                .placeholder(R.drawable.member)
                .into(holder.memberImage);
    }

    @Override
    public int getItemCount() {
        return cellMemberList.size();
    }

    public class CellMemberHolder extends RecyclerView.ViewHolder{
        /**
         * CircleImageView crops the photo to a circle.
         */
        CircleImageView memberImage;
        TextView memberName, memberLocation, memberContact, memberEmail;

        public CellMemberHolder(@NonNull View itemView) {
            super(itemView);
            memberImage = itemView.findViewById(R.id.cell_member_image);
            memberName = itemView.findViewById(R.id.cell_member_name);
            memberLocation = itemView.findViewById(R.id.cell_member_location);
            memberContact = itemView.findViewById(R.id.cell_member_contact);
            memberEmail = itemView.findViewById(R.id.cell_member_email);

        }
    }
}
