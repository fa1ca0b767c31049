/*
 * Shows one cell's page. The cell leader and intern come from intent extras, the zone leadership
 * and the cell's members come from two POST requests, and the current cell notes come from a third
 * request with no parameters. All three requests follow the same pattern: on success, the raw JSON
 * string is stored in default SharedPreferences and then parsed; on error, the last stored string
 * under the same key is parsed instead, or a toast appears if nothing is stored. Each parser
 * appends to a list and only then attaches that list's adapter to its RecyclerView. The options
 * menu opens JoinCellActivity with this cell's name and zone.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.adapters.CellMemberAdapter;
import com.cytelix.makererefullgospelchurch.adapters.CellPostAdapter;
import com.cytelix.makererefullgospelchurch.adapters.SingleCellNoteAdapter;
import com.cytelix.makererefullgospelchurch.models.CellMember;
import com.cytelix.makererefullgospelchurch.models.CellNote;
import com.cytelix.makererefullgospelchurch.models.CellPost;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The intent must carry cell_id before onCreate ends, because addCellMembers, called last, sends
 * CELLID and uses it as its cache key.
 */
public class CellDetailsActivity extends AppCompatActivity {
    //views from cell details layout
    String cell, zone, cellDate, CELLID;
    TextView cellName, zoneName, meetingDate;
    CircleImageView cellLeaderImg, cellInternImg, zoneLeaderImg, zoneInternImg;
    TextView cellLeaderName, cellLeaderPhone, cellLeaderEmail, cellInternName, cellInternPhone, cellInternEmail;
    TextView zoneLeaderName, zoneLeaderPhone, zoneLeaderEmail, zoneInternName, zoneInternPhone, zoneInternEmail;
    RecyclerView cellPostRv, cellMemberRv;
    List<CellPost> cellPostList;
    CellPostAdapter cellPostAdapter;
    /**
     * Created empty in onCreate and handed to the adapter, then filled by readCellMemberResponse
     * before the adapter is attached to cellMemberRv.
     */
    List<CellMember> cellMemberList;
    CellMemberAdapter cellMemberAdapter;
    LinearLayout cellDetails, cellHiddenDetails;
    LinearLayout zoneDetails, zoneHiddenDetails;
    /**
     * Every callback path in addCellMembers hides this bar: success, cached fallback and no cache.
     * It is hidden even when parsing fails, because the parser catches its own exception.
     */
    ProgressBar cellMemberPb;

    //data fetched from arguments
    String cell_leaderImg, cell_LeaderName, cell_LeaderPhone, cell_LeaderEmail, cell_internImg, cell_internName, cell_internPhone, cell_internEmail;

    //Notes
    List<CellNote> cellNoteList;
    RecyclerView cellNoteRv;
    SingleCellNoteAdapter singleCellNoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cell_details);
        // The networking library is set up with this activity before the first request below.
        AndroidNetworking.initialize(this);

        cell_leaderImg = getIntent().getExtras().getString("leader_image");
        cell_LeaderName = getIntent().getExtras().getString("leader_name");
        cell_LeaderPhone = getIntent().getExtras().getString("leader_phone");
        cell_LeaderEmail = getIntent().getExtras().getString("leader_email");

        cell_internImg = getIntent().getExtras().getString("intern_image");
        cell_internName = getIntent().getExtras().getString("intern_name");
        cell_internPhone = getIntent().getExtras().getString("intern_phone");
        cell_internEmail = getIntent().getExtras().getString("intern_email");

        cellLeaderImg = findViewById(R.id.detail_cell_leaderImg);
        // The leader drawable stays visible until the image loads; the same applies to the intern
        // image further down.
        Picasso.get().load(cell_leaderImg).placeholder(R.drawable.leader).into(cellLeaderImg);
        cellLeaderName = findViewById(R.id.detail_cell_leaderName);
        cellLeaderName.setText(cell_LeaderName);
        cellLeaderPhone = findViewById(R.id.detail_cell_leaderPhone);
        cellLeaderPhone.setText(cell_LeaderPhone);
        cellLeaderEmail = findViewById(R.id.detail_cell_leaderEmail);
        cellLeaderEmail.setText(cell_LeaderEmail);

        cellInternImg = findViewById(R.id.detail_cell_internImg);
        Picasso.get().load(cell_internImg).placeholder(R.drawable.leader).into(cellInternImg);
        cellInternName = findViewById(R.id.detail_cell_internName);
        cellInternName.setText(cell_internName);
        cellInternPhone = findViewById(R.id.detail_cell_internPhone);
        cellInternPhone.setText(cell_internPhone);
        cellInternEmail = findViewById(R.id.detail_cell_internEmail);
        cellInternEmail.setText(cell_internEmail);

        cellNoteRv = findViewById(R.id.single_cell_note_rv);
        cellNoteList = new ArrayList<>();
        singleCellNoteAdapter = new SingleCellNoteAdapter(CellDetailsActivity.this, cellNoteList);
        // The layout manager is set now, but the adapter is attached only in ReadNotesResponse
        // once the list is filled, so the note list stays blank until a response or cached copy
        // parses.
        cellNoteRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addSingleCellNote();


        //getting cell details
        zone = getIntent().getExtras().getString("zone_name");
        cell = getIntent().getExtras().getString("cell_name");
        cellDate = getIntent().getExtras().getString("meeting_date");
        // CELLID must be read here, before addCellMembers runs at the end of onCreate, which is
        // why this read comes before that call.
        CELLID = getIntent().getExtras().getString("cell_id");


        zoneName = findViewById(R.id.detail_zoneName);
        zoneName.setText(zone);

        // These zone views stay empty until readZoneLeaderResponse fills them from the network or
        // from the cache.
        zoneLeaderImg = findViewById(R.id.zone_leader_image);
        zoneLeaderName = findViewById(R.id.zone_leader_name);
        zoneLeaderPhone = findViewById(R.id.zone_leader_phone);
        zoneLeaderEmail = findViewById(R.id.zone_leader_email);
        zoneInternImg = findViewById(R.id.zone_intern_image);
        zoneInternName = findViewById(R.id.zone_intern_name);
        zoneInternPhone = findViewById(R.id.zone_intern_phone);
        zoneInternEmail = findViewById(R.id.zone_intern_email);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CellDetailsActivity.this);
        // Both the callbacks below capture this preferences object and editor, which store and
        // read back the zone response.
        SharedPreferences.Editor editor = preferences.edit();

        // The zone name is the only body parameter, so the reply describes the zone's leadership,
        // not this particular cell.
        AndroidNetworking.post("https://api.example/admin/api/getAllZoneMembers.php")
                .addBodyParameter("zone_name", zone)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The cache is keyed by the zone name itself, so each zone keeps its own
                        // copy, and the latest success overwrites the previous one; apply() writes
                        // in the background.
                        editor.putString(zone, response);
                        editor.apply();
                        readZoneLeaderResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A key never stored returns the empty default, which is treated as having
                        // no cached copy.
                        String saveResponse = preferences.getString(zone, "");
                        if (saveResponse.isEmpty()) {
                            Toast.makeText(CellDetailsActivity.this, "Connect to internet to Update information", Toast.LENGTH_SHORT).show();
                        } else {
                            readZoneLeaderResponse(saveResponse);
                        }
                    }
                });

        cellName = findViewById(R.id.detail_cell_name);
        cellName.setText(cell);

        meetingDate = findViewById(R.id.detail_cell_meeting_date);
        meetingDate.setText(cellDate);

        zoneDetails = findViewById(R.id.zone_details);
        zoneHiddenDetails = findViewById(R.id.zone_hidden_details);
        zoneDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE turns into VISIBLE; any other state, including INVISIBLE, turns into GONE,
                // so repeated taps alternate between shown and gone.
                if (zoneHiddenDetails.getVisibility() == View.GONE) {
                    zoneHiddenDetails.setVisibility(View.VISIBLE);
                } else {
                    zoneHiddenDetails.setVisibility(View.GONE);
                }
            }
        });

        cellDetails = findViewById(R.id.cell_details);
        cellHiddenDetails = findViewById(R.id.cell_hidden_details);
        cellDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cellHiddenDetails.getVisibility() == View.GONE) {
                    cellHiddenDetails.setVisibility(View.VISIBLE);
                } else {
                    cellHiddenDetails.setVisibility(View.GONE);
                }
            }
        });

        cellMemberList = new ArrayList<>();
        cellMemberAdapter = new CellMemberAdapter(CellDetailsActivity.this, cellMemberList);
        cellMemberRv = findViewById(R.id.cell_member_rv);
        // Both the member and post strips scroll horizontally, unlike the vertical note list.
        cellMemberRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cellMemberPb = findViewById(R.id.cell_member_pb);

        cellPostList = new ArrayList<>();
        cellPostAdapter = new CellPostAdapter(CellDetailsActivity.this, cellPostList);
        cellPostRv = findViewById(R.id.cell_post_rv);
        cellPostRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Posts are filled synchronously, while members arrive later through the network callback.
        addCellPosts();
        addCellMembers();

    }

    /**
     * Only element 0 of the array is read. An empty array makes getJSONObject(0) throw, the
     * exception is caught, and every zone view keeps its previous content. Any missing key also
     * throws partway through: if intern_phone is absent, the images and the leader's name, phone
     * and email plus the intern's name are already set, but the intern's phone and email are not.
     */
    private void readZoneLeaderResponse(String response) {
        try {
            JSONArray zoneMembers = new JSONArray(response);
            JSONObject zoneLeaderInfo = zoneMembers.getJSONObject(0);

            // The response carries only a file name, which is appended to a fixed image folder
            // path to form the full address.
            Picasso.get().load("https://api.example/admin/api/ZoneLeaderImages/" + zoneLeaderInfo.getString("leader_image"))
                    .placeholder(R.drawable.zone).into(zoneLeaderImg);
            Picasso.get().load("https://api.example/admin/api/ZoneLeaderImages/" + zoneLeaderInfo.getString("intern_image"))
                    .placeholder(R.drawable.zone).into(zoneInternImg);

            zoneLeaderName.setText(zoneLeaderInfo.getString("leader_name"));
            zoneLeaderPhone.setText(zoneLeaderInfo.getString("leader_phone"));
            zoneLeaderEmail.setText(zoneLeaderInfo.getString("leader_email"));

            zoneInternName.setText(zoneLeaderInfo.getString("intern_name"));
            zoneInternPhone.setText(zoneLeaderInfo.getString("intern_phone"));
            zoneInternEmail.setText(zoneLeaderInfo.getString("intern_email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * clear() runs before the request is sent, not in the callback. The request has no body
     * parameters, and the reply is cached under one fixed key that every cell shares.
     */
    private void addSingleCellNote() {
        cellNoteList.clear();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CellDetailsActivity.this);
        SharedPreferences.Editor editor = preferences.edit();

        //calling api to get cell notes
        AndroidNetworking.post("https://api.example/admin/api/getCurrentCellNote.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        editor.putString("cell_note_response", response);
                        editor.apply();
                        ReadNotesResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String saveResponse = preferences.getString("cell_note_response", "");
                        if (saveResponse.isEmpty()) {
                            Toast.makeText(CellDetailsActivity.this, "Connect to internet to Update Cell member information", Toast.LENGTH_SHORT).show();
                        } else {
                            ReadNotesResponse(saveResponse);
                        }
                    }
                });
    }

    /**
     * Each array element becomes one CellNote, with the eight strings passed in the order listed.
     * If an element lacks a key, the loop stops there: with three notes where the second has no
     * worship field, the first is already in the list, but setAdapter is skipped, so nothing is
     * shown.
     */
    private void ReadNotesResponse(String response) {
        try {
            JSONArray cellNotes = new JSONArray(response);

            for (int index = 0; index < cellNotes.length(); index++) {
                JSONObject notes = cellNotes.getJSONObject(index);
                cellNoteList.add(new CellNote(
                        notes.getString("category"),
                        notes.getString("note_date"),
                        notes.getString("topic"),
                        notes.getString("scripture"),
                        notes.getString("ice_breaker"),
                        notes.getString("worship"),
                        notes.getString("discussion"),
                        notes.getString("announcement")
                ));
            }

            cellNoteRv.setAdapter(singleCellNoteAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds ten CellPost objects built with the no-argument constructor, so the strip always shows
     * ten entries whatever the server holds.
     */
    private void addCellPosts() {
        for (int i = 0; i < 10; i++) {
            cellPostList.add(new CellPost());
        }
        cellPostRv.setAdapter(cellPostAdapter);
    }

    private void addCellMembers() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CellDetailsActivity.this);
        SharedPreferences.Editor editor = preferences.edit();

        Log.d("CELL_ID", "addCellMembers: " + CELLID);
        AndroidNetworking.post("https://api.example/admin/api/getAllCellMembers.php")
                .addBodyParameter("cell_id", CELLID)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("CELL MEMBERS", "onResponse: " + response);
                        // The member list is cached under the cell id, so each cell opened on this
                        // device keeps its own fallback copy.
                        editor.putString(CELLID, response);
                        editor.apply();
                        readCellMemberResponse(response);
                        cellMemberPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        String saveResponse = preferences.getString(CELLID, "");
                        if (saveResponse.isEmpty()) {
                            cellMemberPb.setVisibility(View.GONE);
                            Toast.makeText(CellDetailsActivity.this, "No Member data found", Toast.LENGTH_SHORT).show();
                        } else {
                            readCellMemberResponse(saveResponse);
                            Log.d("Cell Members", saveResponse);
                            cellMemberPb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The member_image value is prefixed with a fixed folder path before it is stored in the
     * CellMember. New members are appended to cellMemberList, not substituted for it, and a
     * missing key causes the same partial-list behaviour as in ReadNotesResponse.
     */
    private void readCellMemberResponse(String response) {
        try {
            JSONArray cellMembers = new JSONArray(response);

            for (int index = 0; index < cellMembers.length(); index++) {
                JSONObject members = cellMembers.getJSONObject(index);
                cellMemberList.add(new CellMember(
                       "https://api.example/admin/api/CellMemberImages/" + members.getString("member_image"),
                        members.getString("member_name"),
                        members.getString("member_location"),
                        members.getString("member_contact"),
                        members.getString("member_email")
                ));

            }

            cellMemberRv.setAdapter(cellMemberAdapter);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cell_detail_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // join_cell forwards the cell name and zone under the keys cell_name and cell_zone; every
        // other item goes to the superclass handler.
        if (menu.getItemId() == R.id.join_cell) {
            Intent cellIntent = new Intent(CellDetailsActivity.this, JoinCellActivity.class);
            cellIntent.putExtra("cell_name", cell);
            cellIntent.putExtra("cell_zone", zone);
            startActivity(cellIntent);
            return true;
        }

        return super.onOptionsItemSelected(menu);
    }
}
