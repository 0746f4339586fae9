/*
 * Lays out one month as a seven-column grid: seven weekday titles, blank cells up to the weekday
 * of the 1st, then one cell per day. The month is set on a clone, so building the grid leaves the
 * shared calendar alone, but getLabel writes the chosen day into that shared calendar before
 * formatting it.
 */
package com.cyronia.juju.simplepicker.datepicker;

import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.util.DateFormatter;

import java.util.Calendar;

public class DayAdapter extends SelectorAdapter {

    private Calendar calendar;
    private int firstOffset;
    private int itemCount = 0;
    private static final String[] WEEK_NAMES = new String[]{
            "日", "一", "二", "三", "四", "五", "六"
    };

    public DayAdapter(int month, Calendar calendar, TextView label) {
        super(label);
        this.calendar = calendar;

        Calendar calendarClone = (Calendar) calendar.clone();

        calendarClone.set(Calendar.MONTH, month);
        calendarClone.set(Calendar.DAY_OF_MONTH, 1);
        // seven weekday titles, then blanks up to the weekday of the first day
        firstOffset = calendarClone.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; if the 1st is a Wednesday (4),
        // firstOffset is 10, so cells 7 to 9 are blank, day 1 is cell 10 and a 31-day month has 41
        // cells.
        firstOffset += 6;
        itemCount = calendarClone.getActualMaximum(Calendar.DAY_OF_MONTH) + firstOffset;
        selectedPosition = this.calendar.get(Calendar.DAY_OF_MONTH) + firstOffset - 1;
    }

    public void setSelectedDay(int day) {
        notifyItemChanged(selectedPosition);
        selectedPosition = firstOffset + day - 1;
        // Clamps a day past this month's end to its last cell: day 31 in a 30-day month with
        // firstOffset 10 gives 40, clamped to 39, which is day 30.
        selectedPosition = selectedPosition < itemCount ? selectedPosition : itemCount - 1;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return firstOffset > position ?
                R.layout.item_picker_title : R.layout.item_picker_day;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getLabel's result is unused here; it is called for setting the shared calendar's day
        // when the selected cell first binds.
        if (selectedView == null && position == selectedPosition) {
            selectedView = holder.circle;
            getLabel(position);
        }
    }

    @Override
    public int getLayoutRes(int position) {
        // onCreateViewHolder passes the view type here, so returning it unchanged gives the layout
        // id chosen by getItemViewType.
        return position;
    }

    @Override
    public CharSequence getTitle(int position) {
        return 7 > position ? WEEK_NAMES[position]
                : firstOffset <= position ? DateFormatter.formatDayOfMonth(position - firstOffset + 1) : "";
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public CharSequence getLabel(int position) {
        calendar.set(Calendar.DAY_OF_MONTH, position - firstOffset + 1);
        return DateFormatter.formatFullDate(calendar);
    }
}
