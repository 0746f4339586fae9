/*
 * Lists years from the calendar's actual minimum year, one per cell titled minYear + position, and
 * marks the position computed from selectedYear. The count is maxYear - minYear, so the last cell
 * reads maxYear - 1.
 */
package com.cyronia.juju.simplepicker.datepicker;

import android.widget.TextView;

import com.cyronia.juju.R;

import java.util.Calendar;

public class YearAdapter extends SelectorAdapter {

    /**
     * Read from a fresh Calendar.getInstance(), so both bounds follow the default calendar for the
     * default locale and time zone.
     */
    private int minYear, maxYear;
    private int selectedYear;

    public YearAdapter(int selectedYear, TextView label) {
        super(label);
        this.selectedYear = selectedYear;
        Calendar calendar = Calendar.getInstance();
        minYear = calendar.getActualMinimum(Calendar.YEAR);
        maxYear = calendar.getActualMaximum(Calendar.YEAR);
        // With minYear 1 and selectedYear 50, selectedPosition is 49, the item titled 50.
        selectedPosition = minYear + selectedYear - 2;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (selectedView == null && selectedPosition == position) {
            selectedView = holder.circle;
        }
    }


    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_picker_year;
    }

    @Override
    public CharSequence getTitle(int position) {
        return String.valueOf(minYear + position);
    }

    @Override
    public int getItemCount() {
        return maxYear - minYear;
    }


}
