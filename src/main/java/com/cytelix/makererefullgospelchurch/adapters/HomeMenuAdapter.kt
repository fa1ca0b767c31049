/*
 * Shows HomeMenu entries as rows with a title and an icon resource, and turns a tap on a row into
 * navigation. The entry's numeric id, not its position in the list, picks the activity to start,
 * so reordering the list does not change where an entry leads. bindViews looks up the views on
 * every bind and replaces the click listener each time a holder is reused.
 */
package com.cytelix.makererefullgospelchurch.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.makererefullgospelchurch.R
import com.cytelix.makererefullgospelchurch.activities.CellNotesActivity
import com.cytelix.makererefullgospelchurch.activities.DailyDevotionActivity
import com.cytelix.makererefullgospelchurch.activities.EventsActivity
import com.cytelix.makererefullgospelchurch.activities.LiveStreamActivity
import com.cytelix.makererefullgospelchurch.activities.PrayerRequestActivity
import com.cytelix.makererefullgospelchurch.activities.SermonsActivity
import com.cytelix.makererefullgospelchurch.activities.VideoSermonsActivity
import com.cytelix.makererefullgospelchurch.activities.bible.BibleReadingActivity
import com.cytelix.makererefullgospelchurch.models.HomeMenu

class HomeMenuAdapter(val context: Context, val list: List<HomeMenu>): RecyclerView.Adapter<HomeMenuAdapter.HomeMenuHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMenuHolder {
        return HomeMenuHolder(LayoutInflater.from(context).inflate(R.layout.single_home_menu_item, parent, false))
    }

    override fun onBindViewHolder(holder: HomeMenuHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * An inner class, so the click listener can reach the adapter's context for startActivity.
     */
    inner class HomeMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindViews(menu: HomeMenu) {
            itemView.findViewById<TextView>(R.id.menu_title).text = menu.title
            itemView.findViewById<ImageView>(R.id.menu_logo).setImageResource(menu.icon)

            itemView.setOnClickListener {
                // Ids 1 to 8 map to fixed activities; for example, an entry with id 3 opens
                // BibleReadingActivity. Any other id matches no branch, so tapping that row does
                // nothing. None of these intents carry extras.
                when (menu.id) {
                    1 -> context.startActivity(Intent(context, LiveStreamActivity::class.java))
                    2 -> context.startActivity(Intent(context, VideoSermonsActivity::class.java))
                    3 -> context.startActivity(Intent(context, BibleReadingActivity::class.java))
                    4 -> context.startActivity(Intent(context, DailyDevotionActivity::class.java))
                    5 -> context.startActivity(Intent(context, CellNotesActivity::class.java))
                    6 -> context.startActivity(Intent(context, SermonsActivity::class.java))
                    7 -> context.startActivity(Intent(context, PrayerRequestActivity::class.java))
                    8 -> context.startActivity(Intent(context, EventsActivity::class.java))
                }
            }
        }
    }
}
