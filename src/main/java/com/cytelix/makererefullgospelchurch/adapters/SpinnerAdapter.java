/*
 * Backs a Spinner with a list of Zone objects, showing each zone's name in a single_spinner_item
 * row. Recycled rows are reused through a ViewHolder stored in the row's tag, so each view lookup
 * happens only once per row.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.models.Zone;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    Context context;
    List<Zone> zoneList;

    public SpinnerAdapter(Context context, List<Zone> zoneList) {
        this.context = context;
        this.zoneList = zoneList;

    }

    @Override
    public int getCount() {
        return zoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return zoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart and position is the only way
        // to identify a zone.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh row is inflated and tagged with its holder; a recycled row gets its holder back
        // from that tag.
        if(convertView ==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.single_spinner_item,parent,false);
            viewHolder.spinnerItem = convertView.findViewById(R.id.zone_item);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }


        // The text is set on every call because a recycled row still shows the zone it last
        // displayed.
        viewHolder.spinnerItem.setText(zoneList.get(position).getZoneName());

        return convertView;
    }

    /**
     * Caches the row's TextView so reuse skips findViewById.
     */
    class ViewHolder
    {
        TextView spinnerItem;
    }
}
