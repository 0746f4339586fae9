/*
 * Shows a date dialog whose single RecyclerView switches between horizontally snapped month pages
 * and a vertical year list. DatePickerBuilder gathers the start date, button texts, custom-button
 * visibility and listener; create builds the picker, and show inflates the dialog in month mode.
 * The builder's Calendar holds the selected date: month paging and year selection both change that
 * same object, and the listener receives it as is. The picker is itself the scroll listener of the
 * list and the click listener of the year, positive and custom views.
 */
package com.cyronia.juju.simplepicker;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.datepicker.MonthAdapter;
import com.cyronia.juju.simplepicker.datepicker.YearAdapter;
import com.cyronia.juju.simplepicker.util.DateFormatter;

import java.util.Calendar;

public class DatePicker extends RecyclerView.OnScrollListener implements View.OnClickListener
{
    private static final int MODE_YEAR = 1;
    private static final int MODE_DAY = 2;
    public static final int RESULT_POSITIVE = 0;
    public static final int RESULT_CUSTOM = 1;

    private DatePickerBuilder builder;
    private AlertDialog dialog;

    private RecyclerView contentView;
    private TextView monthDayView;//选择日期
    private TextView yearView;//选择年份
    private TextView positiveView;//选定
    private TextView customView;//自定义
    /**
     * The month page most recently applied to the calendar by onScrolled; starts at 0.
     */
    private int lastPosition;//记录上一个月的数字
    /**
     * Decides what the positive button does: confirm the date in day mode, or apply the chosen
     * year in year mode.
     */
    private int mode = MODE_DAY;

    private DatePicker(DatePickerBuilder builder) {
        super();
        this.builder = builder;
    }

    public void show(){
        View view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_date_picker, null);
        yearView = (TextView) view.findViewById(R.id.date_picker_year);
        monthDayView = (TextView) view.findViewById(R.id.date_picker_month_day);
        contentView = (RecyclerView) view.findViewById(R.id.date_picker_content);
        positiveView = (TextView) view.findViewById(R.id.date_picker_positive);
        customView = (TextView) view.findViewById(R.id.date_picker_custom);

        yearView.setText(String.valueOf(builder.calendar.get(Calendar.YEAR)));

        positiveView.setText(builder.positiveText);
        customView.setText(builder.customText);

        yearView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
        customView.setOnClickListener(this);

        // Must follow the view lookups above, since it fills contentView and monthDayView.
        showDayPicker();

        dialog = new AlertDialog.Builder(builder.context)
                .setView(view)
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The year label switches to the year list. Otherwise, positive in year mode applies the
        // year and returns to the month pages without closing. Any other click closes the dialog,
        // and when a listener is set it first reports RESULT_POSITIVE for positive or
        // RESULT_CUSTOM for custom.
        if(view == yearView){
            showYearPicker();
        }else if(view == positiveView && mode == MODE_YEAR){
            // Moves the calendar by the difference between the year shown in yearView and its
            // current year, e.g. going from 2020 to a shown 2023 adds 3. Calendar.add clamps the
            // day, so Feb 29 becomes Feb 28.
            builder.calendar.add(Calendar.YEAR, Integer.parseInt(yearView.getText().toString()) - builder.calendar.get(Calendar.YEAR));
            showDayPicker();
        }else if(builder.listener == null){
            dialog.dismiss();
        }else {
            if(view == positiveView && mode == MODE_DAY){
                //选中
                builder.listener.onDateSet(builder.calendar, RESULT_POSITIVE);
            }else if(view == customView){
                //自定义
                builder.listener.onDateSet(builder.calendar, RESULT_CUSTOM);
            }
            dialog.dismiss();
        }
    }

    private void showYearPicker(){
        mode = MODE_YEAR;
        // Clears the PagerSnapHelper installed as fling listener, because attaching a new one in
        // showDayPicker throws IllegalStateException while a fling listener is still set. Removing
        // the scroll listener stops year scrolling from changing the month.
        contentView.setOnFlingListener(null);
        contentView.removeOnScrollListener(this);
        contentView.setLayoutManager(new LinearLayoutManager(builder.context, LinearLayoutManager.VERTICAL, false));
        YearAdapter adapter = new YearAdapter(builder.calendar.get(Calendar.YEAR), yearView);
        contentView.setAdapter(adapter);
        // Scrolls to adapter position year minus one, e.g. position 2023 for year 2024.
        contentView.scrollToPosition(builder.calendar.get(Calendar.YEAR) -1);
        customView.setVisibility(View.GONE);
    }

    private void showDayPicker(){
        mode = MODE_DAY;
        // Paired with the removal in showYearPicker, so the picker stays registered only once.
        contentView.addOnScrollListener(this);
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(contentView);
        contentView.setLayoutManager(new LinearLayoutManager(builder.context, LinearLayoutManager.HORIZONTAL, false));
        MonthAdapter adapter = new MonthAdapter(builder.calendar, monthDayView);
        contentView.setAdapter(adapter);
        // Month pages are indexed like Calendar.MONTH, with January at 0, so the current month's
        // page is shown first.
        contentView.scrollToPosition(builder.calendar.get(Calendar.MONTH));
        monthDayView.setText(DateFormatter.formatFullDate(builder.calendar));
        customView.setVisibility(builder.customButtonVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if(firstPos == lastPos && firstPos != lastPosition){
            lastPosition = firstPos;
            builder.calendar.add(Calendar.MONTH, firstPos - builder.calendar.get(Calendar.MONTH));
            monthDayView.setText(DateFormatter.formatFullDate(builder.calendar));
        }
    }

    /**
     * Starts from the current date and time with the custom button visible; every setter returns
     * the builder for chaining.
     */
    public static class DatePickerBuilder{

        private Context context;
        private Calendar calendar;
        private String positiveText;
        private String customText;
        private boolean customButtonVisible = true;
        private OnDateSetListener listener;

        public DatePickerBuilder(Context context){
            this.context = context;
            calendar = Calendar.getInstance();
        }

        public void show(){
            create().show();
        }

        /**
         * Falls back to the select string resource for the positive text; the custom text is left
         * as set, possibly null.
         */
        public DatePicker create(){
            if(positiveText == null){
                positiveText = context.getString(R.string.select);
            }
            return new DatePicker(this);
        }

        public DatePickerBuilder setCustomButtonVisible(boolean visible){
            customButtonVisible = visible;
            return this;
        }

        public DatePickerBuilder setYear(int year){
            calendar.set(Calendar.YEAR, year);
            return this;
        }

        public DatePickerBuilder setMonth(int month){
            // The month is zero-based as in Calendar. The default lenient Calendar rolls an
            // out-of-range value over, so 12 gives January of the next year.
            calendar.set(Calendar.MONTH, month);
            return this;
        }

        public DatePickerBuilder setDay(int day){
            calendar.set(Calendar.DAY_OF_MONTH, day);
            return this;
        }

        public DatePickerBuilder setPositiveText(String text){
            this.positiveText = text;
            return this;
        }

        public DatePickerBuilder setCustomText(String customText){
            this.customText = customText;
            return this;
        }

        public DatePickerBuilder setOnDateSetListener(OnDateSetListener listener){
            this.listener = listener;
            return this;
        }
    }

    public interface OnDateSetListener{
        /**
         * the calendar is selected calendar
         * @param calendar the selected date
         * @param result one of the values below
         * @see DatePicker#RESULT_POSITIVE,
         * @see DatePicker#RESULT_CUSTOM
         */
        void onDateSet(Calendar calendar, int result);
    }
}
