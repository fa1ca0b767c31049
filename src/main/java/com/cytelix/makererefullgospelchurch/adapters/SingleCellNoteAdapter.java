/*
 * Lists cell notes in a RecyclerView, showing each note's scripture, topic and icebreaker. Tapping
 * a note opens CellLeaderGuideActivity with every field of that note as a string extra, including
 * worship, discussion and announcement text that the row itself does not show. The adapter reads
 * the list it was handed, so the list's size and contents at bind time decide what appears.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.activities.CellLeaderGuideActivity;
import com.cytelix.makererefullgospelchurch.models.CellNote;

import java.util.List;

public class SingleCellNoteAdapter extends RecyclerView.Adapter<SingleCellNoteAdapter.SingleCellNoteHolder> {

    Context context;
    List<CellNote> cellNoteList;

    public SingleCellNoteAdapter(Context context, List<CellNote> cellNoteList) {
        this.context = context;
        this.cellNoteList = cellNoteList;
    }

    @NonNull
    @Override
    public SingleCellNoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent; RecyclerView adds it when the row is
        // laid out.
        return new SingleCellNoteHolder(LayoutInflater.from(context).inflate(R.layout.single_detail_cell_note,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SingleCellNoteHolder holder, int position) {

        // The note is final so the click listener can capture it. Rebinding a recycled row
        // replaces the listener, so a tap always opens the note currently shown.
        final CellNote cellNote = cellNoteList.get(position);
        holder.noteScripture.setText(cellNote.getNoteScripture());
        holder.noteTopic.setText(cellNote.getNoteTopic());
        holder.icebreaker.setText(cellNote.getNoteIceBreaker());

        holder.singleCellNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CellLeaderGuideActivity.class);
                //open cell leader guide activity based on clicked note
                intent.putExtra("category", cellNote.getCategory());
                // These extra keys are the only link to the receiving activity, so renaming one
                // here means renaming it wherever the extras are read.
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
        // Counts the backing list directly, so changes to it need a notify call before the view
        // reflects them.
        return cellNoteList.size();
    }

    /**
     * Views are found once per inflated row in the constructor, so each later bind only sets text.
     */
    public class SingleCellNoteHolder extends RecyclerView.ViewHolder {

        /**
         * singleCellNoteView is the only clickable view; the other three just display text.
         */
        TextView singleCellNoteView, noteTopic, noteScripture, icebreaker;

        public SingleCellNoteHolder(@NonNull View itemView) {
            super(itemView);
            singleCellNoteView = itemView.findViewById(R.id.cell_leader_guide);
            noteTopic = itemView.findViewById(R.id.detail_cell_topic);
            noteScripture = itemView.findViewById(R.id.detail_cell_scripture);
            icebreaker = itemView.findViewById(R.id.detail_cell_icebreaker);
        }
    }
}
