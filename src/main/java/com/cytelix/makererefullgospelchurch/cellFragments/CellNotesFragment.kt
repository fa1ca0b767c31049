/*
 * Shows a vertical list of cell notes that it fetches as a JSON array through a POST request. When
 * the request fails, it falls back to the last response cached in the default shared preferences.
 * Once the view exists, onViewCreated sets up the networking library, an empty note list, the
 * adapter and the recycler view, then starts the fetch. Both the success path and the error path
 * hand a response string to ReadNotesResponse, which fills the list and only then attaches the
 * adapter. The progress bar is hidden after a response has been handed to the parser.
 */
package com.cytelix.makererefullgospelchurch.cellFragments

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytelix.makererefullgospelchurch.R
import com.cytelix.makererefullgospelchurch.adapters.CellNoteAdapter
import com.cytelix.makererefullgospelchurch.models.CellNote
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener

import org.json.JSONArray
import org.json.JSONException

class CellNotesFragment : Fragment() {
    lateinit var notesPb: ProgressBar
    lateinit var cellNoteList: MutableList<CellNote>
    lateinit var cellNoteAdapter: CellNoteAdapter
    lateinit var cellNoteRv: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cell_notes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AndroidNetworking.initialize(requireActivity())

        notesPb = view.findViewById(R.id.notesRv)

        // The list is created before the adapter so that this same instance can be passed to it
        // and later filled by ReadNotesResponse.
        cellNoteList = arrayListOf()
        cellNoteAdapter = CellNoteAdapter(requireActivity(), cellNoteList)
        cellNoteRv = view.findViewById(R.id.cellNoteRv)
        cellNoteRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        addCellNotes()
        
    }

    private fun addCellNotes() {
        // Clearing first stops a repeated fetch from appending duplicate notes to the list.
        cellNoteList.clear()
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sharedPreference.edit()
        // The raw response string is cached under this key, and onError reads it back from there.
        val noteResponse = "note_response"

        AndroidNetworking.post("https://church.example/admin/api/getAllCellNotes.php")
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    // Cache the last response so notes can be shown when offline
                    editor.putString(noteResponse, response)
                    editor.apply()
                    ReadNotesResponse(response)
                    notesPb.visibility = View.GONE

                }

                override fun onError(anError: ANError) {
                    // Falls back to the cached response; if none was ever stored, the empty
                    // default leads to the toast instead of parsing.
                    val response = sharedPreference.getString(noteResponse, "")
                    if (response!!.isEmpty()) {
                        Toast.makeText(
                            activity,
                            "No Saved Notes",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        ReadNotesResponse(response)
                        notesPb.visibility = View.GONE

                    }
                }
            })

    }

    /**
     * Every array element must carry all eight string fields. A missing field or malformed text
     * throws a JSONException, which is only printed; any notes already added stay in the list, but
     * no adapter is attached.
     */
    internal fun ReadNotesResponse(response: String) {
        try {
            val jsonArray = JSONArray(response)
            for (i in 0 until jsonArray.length()) {
                val jsonObject  = jsonArray.getJSONObject(i)
                cellNoteList.add(CellNote(
                    jsonObject.getString("category"),
                    jsonObject.getString("note_date"),
                    jsonObject.getString("topic"),
                    jsonObject.getString("scripture"),
                    jsonObject.getString("ice_breaker"),
                    jsonObject.getString("worship"),
                    jsonObject.getString("discussion"),
                    jsonObject.getString("announcement")
                ))
            }
            cellNoteRv.adapter = cellNoteAdapter

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


}
