/*
 * Lists cells as tappable rows showing name and location, and opens the cell details screen with
 * the full cell record on tap. Rows are inflated from single_cell_layout, filled per position from
 * the shared list, and counted by its size. The stored context inflates rows and launches the
 * activity.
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
import com.cytelix.makererefullgospelchurch.activities.CellDetailsActivity;
import com.cytelix.makererefullgospelchurch.models.Cell;

import java.util.List;

public class CellAdapter extends RecyclerView.Adapter<CellAdapter.CellHolder> {
    Context context;
    List<Cell> cellList;

    public CellAdapter(Context context, List<Cell> cellList){
        this.context = context;
        this.cellList = cellList;
    }

    @NonNull
    @Override
    public CellAdapter.CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_cell_layout, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellAdapter.CellHolder holder, int position) {
        // Final so the click listener captures the cell for this bind; rebinding a recycled row
        // replaces the listener.
        final Cell cell = cellList.get(position);

        // Only name and location are displayed; the remaining cell fields reach the details screen
        // solely through the extras below.
        holder.cellName.setText(cell.getCellName());
        holder.cellLocation.setText(cell.getCellLocation());

        holder.cellHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the cell id, cell and zone names, meeting date, and the leader's and
                // intern's image, name, phone and email as extras keyed by these strings, which
                // the details activity must read under the same names.
                Intent intent = new Intent(context, CellDetailsActivity.class);
                intent.putExtra("cell_id", cell.getCellID());
                intent.putExtra("cell_name", cell.getCellName());
                intent.putExtra("zone_name", cell.getZoneName());
                intent.putExtra("meeting_date", cell.getMeetingDate());
                intent.putExtra("leader_image", cell.getLeaderImg());
                intent.putExtra("leader_name", cell.getLeaderName());
                intent.putExtra("leader_phone", cell.getLeaderPhone());
                intent.putExtra("leader_email", cell.getLeaderEmail());
                intent.putExtra("intern_image", cell.getInternImg());
                intent.putExtra("intern_name", cell.getInternName());
                intent.putExtra("intern_phone", cell.getInternPhone());
                intent.putExtra("intern_email", cell.getInternEmail());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cellList.size();
    }

    public class CellHolder extends RecyclerView.ViewHolder{
        LinearLayout cellHolderLayout;
        TextView cellName, cellLocation;

        public CellHolder(@NonNull View itemView) {
            super(itemView);
            // Whole-row container that receives the click listener.
            cellHolderLayout = itemView.findViewById(R.id.cellHolder);
            cellName = itemView.findViewById(R.id.cell_name);
            cellLocation = itemView.findViewById(R.id.cell_location);
        }
    }
}
