package com.cyronia.juju.simplepicker;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.datepicker.MonthAdapter;
import com.cyronia.juju.simplepicker.datepicker.YearAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private Calendar picked;
    private int result = -1;
    private Dialog dialog;

    /** The builder's dialog on 2020-02-10. */
    private void show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new DatePicker.DatePickerBuilder(activity).setYear(2020).setMonth(1).setDay(10)
                .setOnDateSetListener((calendar, which) -> {
                    picked = calendar;
                    result = which;
                }).show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickADay() {
        show();
        assertEquals("2020", text(R.id.date_picker_year));
        assertTrue(text(R.id.date_picker_month_day).startsWith("2月10日"));
        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        assertEquals(12, months.getAdapter().getItemCount());

        // February 2020: 7 weekday titles, 6 blanks (it starts on a Saturday), 29 days
        RecyclerView days = (RecyclerView) item(months, 1).findViewById(R.id.date_picker_month_date);
        assertEquals(42, days.getAdapter().getItemCount());
        item(days, 13 + 19).performClick();
        assertTrue(text(R.id.date_picker_month_day).startsWith("2月20日"));

        dialog.findViewById(R.id.date_picker_positive).performClick();
        assertEquals(DatePicker.RESULT_POSITIVE, result);
        assertEquals(2020, picked.get(Calendar.YEAR));
        assertEquals(1, picked.get(Calendar.MONTH));
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchToTheYearsAndBack() {
        show();
        dialog.findViewById(R.id.date_picker_year).performClick();
        RecyclerView content = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        assertTrue(content.getAdapter() instanceof YearAdapter);

        // position p is year p + 1
        item(content, 2020).performClick();
        assertEquals("2021", text(R.id.date_picker_year));
        dialog.findViewById(R.id.date_picker_positive).performClick();
        assertTrue(content.getAdapter() instanceof MonthAdapter);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.date_picker_positive).performClick();
        assertEquals(2021, picked.get(Calendar.YEAR));
        assertEquals(1, picked.get(Calendar.MONTH));
        assertEquals(10, picked.get(Calendar.DAY_OF_MONTH));
    }
}
