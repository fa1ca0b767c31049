// Stand-in for HorizontalCalendar, written for this app: shows every date of a range, day by
// day, as a horizontal strip of TextViews in a HorizontalCalendarView, scrolled to the end
// date, and reports taps, long taps and scrolls to a HorizontalCalendarListener.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

/**
 * Builds a horizontal strip of dates, one per day: the Builder finds the HorizontalCalendarView by
 * id and requires a range. The constructor steps a copy of the start, set to midnight, one day at
 * a time up to the end day (compared by year and day of year, so time of day is ignored) and then
 * scrolls to the last date. Each TextView takes the view's inner width divided by datesOnScreen,
 * or 64dp while the view is unmeasured. Taps and long taps hand the listener a clone of the date,
 * and scrolls are reported only when dx or dy is non-zero; events before setCalendarListener are
 * dropped.
 */
public class HorizontalCalendar {

    private static final int FALLBACK_WIDTH_DP = 64;

    private final HorizontalCalendarView view;
    private final List<Calendar> dates = new ArrayList<Calendar>();
    private final int datesOnScreen;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(HorizontalCalendarView view, Calendar start, Calendar end, int n) {
        this.view = view;
        this.datesOnScreen = Math.max(1, n);
        Calendar day = (Calendar) start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (!afterDay(day, end)) {
            dates.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        view.setLayoutManager(new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        view.setAdapter(new DateAdapter());
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listener != null && (dx != 0 || dy != 0)) {
                    listener.onCalendarScroll(HorizontalCalendar.this.view, dx, dy);
                }
            }
        });
        if (!dates.isEmpty()) {
            view.scrollToPosition(dates.size() - 1);
        }
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private static boolean afterDay(Calendar day, Calendar end) {
        int year = day.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        return year != endYear ? year > endYear
                : day.get(Calendar.DAY_OF_YEAR) > end.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, Calendar date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(date.getTimeZone());
        return format.format(date.getTime());
    }

    private int itemWidth() {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (width <= 0) {
            float density = view.getResources().getDisplayMetrics().density;
            return Math.round(FALLBACK_WIDTH_DP * density);
        }
        return width / datesOnScreen;
    }

    private class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF212121);
            int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            text.setLayoutParams(new RecyclerView.LayoutParams(itemWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(text) {
            };
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onDateSelected((Calendar) dates.get(position).clone(), position);
                    }
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    return listener != null && position != RecyclerView.NO_POSITION
                            && listener.onDateLongClicked(
                                    (Calendar) dates.get(position).clone(), position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Calendar date = dates.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(format("EEE", date) + "\n" + date.get(Calendar.DAY_OF_MONTH) + "\n"
                    + format("MMM", date));
            text.getLayoutParams().width = itemWidth();
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int datesOnScreen = 5;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int n) {
            this.datesOnScreen = n;
            return this;
        }

        public HorizontalCalendar build() {
            if (start == null || end == null) {
                throw new IllegalStateException("range(start, end) was not set");
            }
            View view = activity.findViewById(viewId);
            if (!(view instanceof HorizontalCalendarView)) {
                throw new IllegalStateException("No HorizontalCalendarView with id " + viewId);
            }
            return new HorizontalCalendar((HorizontalCalendarView) view, start, end, datesOnScreen);
        }
    }
}
