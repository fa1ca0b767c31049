/*
 * Stores the devotion list as one JSON string in a private SharedPreferences file and finds a
 * single entry by its date string. currentDevotionItem finds nothing until saveDevotionResponse
 * has stored a JSON array. getJsonDataFromAsset reads a bundled asset file as plain text.
 */
package com.cytelix.makererefullgospelchurch

import android.content.Context
import com.cytelix.makererefullgospelchurch.models.DailyDevotion
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException

class AppPreferences(context: Context) {
    private val fullgospel = "fullgospelchurch"
    private val devotions = "devotion_response"
    /**
     * The file name and the key are fixed, so every instance reads and writes the same stored
     * list.
     */
    private val preferences = context.getSharedPreferences(fullgospel, Context.MODE_PRIVATE)

    fun saveDevotionResponse(dev: String) {
        preferences
            .edit()
            .putString(devotions, dev)
            .apply()
    }

    fun currentDevotionItem(date: String): DailyDevotion? {
        val gson = Gson()
        val json = preferences.getString(devotions, "")
        val type = object : TypeToken<List<DailyDevotion>>() {}.type
        // This expects a JSON array of DailyDevotion, as stored by saveDevotionResponse. Before
        // the first save nothing is stored, and no devotion is found.
        val devotions = gson.fromJson<ArrayList<DailyDevotion>>(json, type) ?: return null

        var selectedDevotion: DailyDevotion? = null

        // The loop has no early exit. When several entries share the date, the last one wins, and
        // with no match the result stays null.
        devotions.forEach {
            if (it.date == date){
                selectedDevotion = it
            }
        }

        return selectedDevotion
    }

    // get devotions from assets
    fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        val jsonString: String
        try {
            // use closes the asset stream. A missing or unreadable file returns null instead of
            // throwing.
            jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            return null
        }

        return jsonString
    }
}
