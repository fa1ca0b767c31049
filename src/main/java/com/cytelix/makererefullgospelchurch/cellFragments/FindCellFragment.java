package com.cytelix.makererefullgospelchurch.cellFragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.adapters.CellAdapter;
import com.cytelix.makererefullgospelchurch.adapters.SpinnerAdapter;
import com.cytelix.makererefullgospelchurch.models.Cell;
import com.cytelix.makererefullgospelchurch.models.Zone;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pick a zone, then list its cells. Both the zone list and each zone's cells are cached in default
 * SharedPreferences and read back when a request fails.
 */
public class FindCellFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    Spinner zoneSpinner;
    SpinnerAdapter spinnerAdapter;
    List<Zone> zoneList;
    View view;
    TextView zoneName;
    List<Cell> cellList;
    CellAdapter cellAdapter;
    ProgressBar cellPb;
    RecyclerView cellRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate the view
        view = inflater.inflate(R.layout.fragment_find_cell,container,false);

        //start androidnetworking
        AndroidNetworking.initialize(getActivity());

        //initialize views
        zoneSpinner = view.findViewById(R.id.zone_spinner);
        zoneName = view.findViewById(R.id.ZoneName);
        cellPb = view.findViewById(R.id.cell_progress_bar);

        //read and store in arraylist
        zoneList = new ArrayList<>();
        // The placeholder sits at position 0, so server zones start at index 1. It is an ordinary
        // item, so selecting it runs addCells with its text.
        zoneList.add(new Zone("---select zone---"));

        //create shared object
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Final so the callbacks below can use it.
        final SharedPreferences.Editor editor = preferences.edit();

        //get zones from the server
        AndroidNetworking.post("https://cells-api.example/admin/api/getAllZones.php")

                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        //save response in offline phone
                        editor.putString("cell_zone_response", response);
                        // Same key the error branch reads; apply() writes in the background.
                        editor.apply();

                        //add zone names into spinner
                        addCellZones(response);
                    }

                    @Override
                    public void onError(ANError anError) {

                        //try to display local data
                        //get saved json array data
                        String offlineData = preferences.getString("cell_zone_response", "");
                        // With no cached copy, the spinner keeps only the placeholder.
                        if (!offlineData.isEmpty()) {
                            //add zones to spinner
                            addCellZones(offlineData);
                        }

                    }
                });

        //spinner adapter
        spinnerAdapter = new SpinnerAdapter(getActivity(), zoneList);
        // Attached before any zones arrive; addCellZones attaches a fresh adapter once they are
        // parsed.
        zoneSpinner.setAdapter(spinnerAdapter);
        zoneSpinner.setOnItemSelectedListener(this);

        //read cells using recyclerview
        cellList = new ArrayList<>();
        cellAdapter = new CellAdapter(getActivity(), cellList);
        cellRv = view.findViewById(R.id.cellsRv);
        // No adapter is set here; readCellResponse sets it after the first parse.
        cellRv.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        return view;
    }

    /**
     * Appends to zoneList rather than replacing it. If parsing fails partway, zones read before
     * the failure stay in the list, but the old adapter remains attached.
     */
    private void addCellZones(String response) {
        //extract zone names
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Every element needs a string "zone_name", or a JSONException stops the loop.
                zoneList.add(new Zone(jsonObject.getString("zone_name")));
            }

            //set adapter for spinner
            spinnerAdapter = new SpinnerAdapter(getActivity(), zoneList);
            zoneSpinner.setAdapter(spinnerAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached under the zone name itself, so each zone's cells are stored separately from the
     * others.
     */
    private void addCells(final String item) {

        //clear all array elements in cell list to avoid duplicate values
        cellList.clear();
        cellAdapter.notifyDataSetChanged();
        //show progress bar as data is retrieved
        cellPb.setVisibility(View.VISIBLE);

        //create shared object
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor editor = preferences.edit();

        //get latest cells for the zone
        AndroidNetworking.post("https://cells-api.example/admin/api/getAllCells.php")
                .addBodyParameter("zone_name",item)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        //save response in offline phone
                        editor.putString(item, response);
                        editor.apply();
                        // An answer for a zone that is no longer selected is only cached.
                        if (!item.equals(zoneName.getText().toString())) return;

                        //read response
                        readCellResponse(response);
                        //hide progressbar
                        cellPb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (!item.equals(zoneName.getText().toString())) return;

                        //try to display local data
                        //get saved json array data
                        String offlineData = preferences.getString(item, "");
                        // An empty string means nothing was ever cached for this zone.
                        if (offlineData.isEmpty()) {
                            //show toast
                            cellList.clear();
                            Toast.makeText(view.getContext(), "No data for selected item or check internet connection", Toast.LENGTH_SHORT).show();
                            //hide progress bar
                            cellPb.setVisibility(View.GONE);

                        } else {
                            //parse response to recyclerview
                            cellList.clear();
                            readCellResponse(offlineData);
                            //hide progressbar
                            cellPb.setVisibility(View.GONE);

                        }

                    }
                });
    }


    /**
     * Rebuilds cellList from a JSON array. Every listed key is required, and one missing key ends
     * parsing for the rest. Image fields are file names appended to the images base URL.
     */
    private void readCellResponse(String response) {
        //clear all array elements to enable cells be displayed accurately
        cellList.clear();

        //extract cell data
        //read json array into app
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Argument order must match the Cell constructor: cell fields, then leader fields,
                // then intern fields.
                Cell cell = new Cell(jsonObject.getString("cell_id"),
                        jsonObject.getString("cell_name"),
                        jsonObject.getString("cell_location"),
                        jsonObject.getString("zone_name"),
                        jsonObject.getString("meeting_date"),
                        "https://cells-api.example/admin/api/CellMemberImages/" +
                                jsonObject.getString("leader_image"),
                        jsonObject.getString("leader_name"),
                        jsonObject.getString("leader_phone"),
                        jsonObject.getString("leader_email"),
                        "https://cells-api.example/admin/api/CellMemberImages/" +
                                jsonObject.getString("intern_image"),
                        jsonObject.getString("intern_name"),
                        jsonObject.getString("intern_phone"),
                        jsonObject.getString("intern_email")

                );
                cellList.add(cell);
            }
            // Setting the adapter again is what makes the list redraw from the refilled cellList.
            cellRv.setAdapter(cellAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //view is the selected item in spinner

        //set selected position
        zoneSpinner.setSelection(position);
        //display the selected zone
        String currentZone = zoneList.get(position).getZoneName();
        zoneName.setText(currentZone);

        //Add latest cells to recyclerview based on current zone name
        addCells(currentZone);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
