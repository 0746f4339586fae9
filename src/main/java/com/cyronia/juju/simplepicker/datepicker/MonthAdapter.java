/*
 * Shows twelve months, each a title over a seven-column day grid backed by its own DayAdapter.
 * Every DayAdapter shares the same Calendar and title view, so a day picked in one month is
 * written to that calendar and shown in the title. When a month comes on screen,
 * onViewAttachedToWindow selects the calendar's current day in it.
 */
package com.cyronia.juju.simplepicker.datepicker;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.util.DateFormatter;

import java.util.Calendar;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

    private int selectedIndex = -1;
    private Calendar calendar;
    private TextView title;

    public MonthAdapter(Calendar calendar, TextView title) {
        this.calendar = calendar;
        this.title = title;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picker_month, parent, false));
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        holder.titleView.setText(DateFormatter.formatMonthName(position));
        // Seven columns for the weekdays; vertical, not reversed.
        holder.dayGrid.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 7, GridLayoutManager.VERTICAL, false));
        // A new DayAdapter is made on every bind, so a recycled month row gets the grid of its new
        // position.
        holder.dayGrid.setAdapter(new DayAdapter(position, calendar, title));
    }

    @Override
    public void onViewAttachedToWindow(MonthHolder holder) {
        super.onViewAttachedToWindow(holder);
        DayAdapter adapter = (DayAdapter) holder.dayGrid.getAdapter();
        // Re-reads the shared calendar's day each time the row appears, so a day picked in another
        // month carries over, clamped to this month's length by setSelectedDay.
        adapter.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getItemCount() {
        return 12;
    }


    class MonthHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView dayGrid;

        public MonthHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.date_picker_month_title);
            dayGrid = (RecyclerView) itemView.findViewById(R.id.date_picker_month_date);
        }
    }

}
