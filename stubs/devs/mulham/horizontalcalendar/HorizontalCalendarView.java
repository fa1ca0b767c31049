// Stand-in for HorizontalCalendar, written for this app: the RecyclerView placed in the layout
// that HorizontalCalendar fills with a horizontal strip of dates.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
