/*
 * Lists cell notes as tappable rows showing date, topic and scripture, and opens the leader guide
 * screen carrying the whole note. Rows are inflated from single_cell_note and bound from the
 * shared list by position. Because the click listener is set on every bind, each tap opens the
 * note currently shown in that row.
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
import com.cytelix.makererefullgospelchurch.activities.CellLeaderGuideActivity;
import com.cytelix.makererefullgospelchurch.models.CellNote;

import java.util.List;

public class CellNoteAdapter extends RecyclerView.Adapter<CellNoteAdapter.CellNoteHolder> {
    Context context;
    List<CellNote> cellNoteList;

    public CellNoteAdapter(Context context, List<CellNote> cellNoteList){
        this.context = context;
        this.cellNoteList = cellNoteList;
    }

    @NonNull
    @Override
    public CellNoteAdapter.CellNoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_cell_note, parent, false);
        return new CellNoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellNoteAdapter.CellNoteHolder holder, int position) {
        // Final so the click listener captures this bind's note.
        final CellNote cellNote = cellNoteList.get(position);

        holder.noteScripture.setText(cellNote.getNoteScripture());
        holder.noteTopic.setText(cellNote.getNoteTopic());
        // The date is shown as stored, with no reformatting.
        holder.noteDate.setText(cellNote.getNoteDate());

        holder.cellNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the three shown fields, the category and the ice breaker, worship,
                // discussion and announcement sections travel only as extras, under keys the guide
                // activity must read the same way.
                Intent intent = new Intent(context, CellLeaderGuideActivity.class);
                intent.putExtra("category", cellNote.getCategory());
                intent.putExtra("date", cellNote.getNoteDate());
                intent.putExtra("topic", cellNote.getNoteTopic());
                intent.putExtra("scripture", cellNote.getNoteScripture());
                intent.putExtra("icebreaker", cellNote.getNoteIceBreaker());
                intent.putExtra("worship", cellNote.getNoteWorship());
                intent.putExtra("discussion", cellNote.getNoteDiscussion());
                intent.putExtra("announcement", cellNote.getNoteAnnouncement());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cellNoteList.size();
    }

    public class CellNoteHolder extends RecyclerView.ViewHolder {
        LinearLayout cellNoteView;
        TextView noteDate, noteTopic, noteScripture;

        public CellNoteHolder(@NonNull View itemView) {
            super(itemView);
            // Row container that takes the click listener.
            cellNoteView = itemView.findViewById(R.id.cell_note_view);
            noteDate = itemView.findViewById(R.id.note_date);
            noteTopic = itemView.findViewById(R.id.note_topic);
            noteScripture = itemView.findViewById(R.id.note_scripture);
        }
    }
}
