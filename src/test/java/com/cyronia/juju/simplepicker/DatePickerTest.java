/*
 * Tests DatePicker's dialog on a bare AppCompatActivity. Each test builds a picker on a date and
 * shows it, then reads the dialog's labels, drives its RecyclerViews by clicks, scrolls and
 * synthetic drags, and confirms. The listener set in show() stores the calendar and the button
 * code in fields that confirm() and the assertions read, so show() must run before any helper that
 * uses dialog or picked. Months are 0-based, and the content list swaps between a MonthAdapter and
 * a YearAdapter when the year label is clicked.
 */
package com.cyronia.juju.simplepicker;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.datepicker.MonthAdapter;
import com.cyronia.juju.simplepicker.datepicker.YearAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * Stays null until the date-set listener runs, and is replaced on each confirmation.
     */
    private Calendar picked;
    /**
     * Holds -1 until the listener runs, so a listener that never fires fails the result check.
     */
    private int result = -1;
    private Dialog dialog;

    /** A builder on the given date (month 0-based). */
    private static DatePicker.DatePickerBuilder on(int year, int month, int day) {
        // Each builder gets a fresh activity, so repeated show() calls in one test open separate
        // dialogs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        return new DatePicker.DatePickerBuilder(activity).setYear(year).setMonth(month).setDay(day);
    }

    private void show(DatePicker.DatePickerBuilder builder) {
        builder.setOnDateSetListener((calendar, which) -> {
            picked = calendar;
            result = which;
        }).show();
        // Pending main-looper work runs before the latest dialog is read, so the later
        // findViewById calls see it shown.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    /** Confirms the dialog's date and returns it as yyyy-MM-dd. */
    private String confirm() {
        dialog.findViewById(R.id.date_picker_positive).performClick();
        return String.format("%tF", picked);
    }

    /**
     * A finger down at xs[0], moved slowly (no fling) through the other xs across the middle of view, then up; the
     * first move only starts the drag.
     */
    private static void drag(View view, int... xs) {
        long down = SystemClock.uptimeMillis();
        // Sends xs.length + 1 events: i = 0 is DOWN at xs[0], then MOVEs, and the last event is UP
        // at the last x because Math.min clamps the index. For xs = (w/2, w/3, 0, w/2) that is
        // DOWN at w/2, MOVEs to w/3, 0 and w/2, then UP at w/2.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < xs.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    xs[Math.min(i, xs.length - 1)], view.getHeight() / 2, 0));
            // Advancing the clock 200 ms after each event keeps the speed low and lets posted
            // scroll work run before the next event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static View item(RecyclerView list, int position) {
        // A holder exists only for a laid-out position, so the list is scrolled there and the
        // looper idled first; otherwise the lookup yields null and the next call throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickADay() {
        show(on(2020, 1, 10));
        assertEquals("2020", text(R.id.date_picker_year));
        assertTrue(text(R.id.date_picker_month_day).startsWith("2月10日"));
        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        assertEquals(12, months.getAdapter().getItemCount());

        // February 2020: 7 weekday titles, 6 blanks (it starts on a Saturday), 29 days
        RecyclerView days = (RecyclerView) item(months, 1).findViewById(R.id.date_picker_month_date);
        assertEquals(42, days.getAdapter().getItemCount());
        // Index 32 is 7 titles + 6 blanks + 19, which is the 20th day.
        item(days, 13 + 19).performClick();
        assertTrue(text(R.id.date_picker_month_day).startsWith("2月20日"));

        dialog.findViewById(R.id.date_picker_positive).performClick();
        assertEquals(DatePicker.RESULT_POSITIVE, result);
        assertEquals(2020, picked.get(Calendar.YEAR));
        assertEquals(1, picked.get(Calendar.MONTH));
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
        // Positive reports RESULT_POSITIVE with the selected date and also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void monthEndDayStaysUntilAnotherPageIsTurnedTo() {
        show(on(2027, 0, 31));
        // Left untouched, the initial day 31 is confirmed as it is.
        assertEquals("2027-01-31", confirm());

        show(on(2027, 0, 31));
        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        // The width read here is reused for the third dialog, so both lists are taken to be the
        // same size.
        int width = months.getWidth();
        // The drag returns to w/2 before the release, so January stays the page and day 31 is kept
        // although February was partly shown.
        drag(months, width / 2, width / 3, 0, width / 2); // February peeks in, and goes again
        assertTrue(text(R.id.date_picker_month_day).startsWith("1月31日"));
        assertEquals("2027-01-31", confirm());

        show(on(2027, 0, 31));
        months = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        // A release at 0 after starting at the right edge turns to February, which has 28 days in
        // 2027, so day 31 becomes 28.
        drag(months, width - 1, width - 20, 0);
        assertTrue(text(R.id.date_picker_month_day).startsWith("2月28日"));
        assertEquals("2027-02-28", confirm());
    }

    @Test
    public void switchToTheYearsAndBack() {
        show(on(2028, 1, 29));
        View custom = dialog.findViewById(R.id.date_picker_custom);
        dialog.findViewById(R.id.date_picker_year).performClick();
        RecyclerView content = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        assertTrue(content.getAdapter() instanceof YearAdapter);

        // position p is year p + 1
        item(content, 2029).performClick();
        assertEquals("2030", text(R.id.date_picker_year));
        // Positive in year mode goes back to the months instead of confirming, so the dialog stays
        // open and the custom button stays visible.
        dialog.findViewById(R.id.date_picker_positive).performClick();
        assertTrue(content.getAdapter() instanceof MonthAdapter);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, custom.getVisibility());
        // February 29 does not exist in 2030, so the day becomes 28 when the year changes.
        assertEquals("2030-02-28", confirm());

        // The custom button shows by default and is GONE once the builder turns it off.
        show(on(2028, 1, 29).setCustomButtonVisible(false));
        assertEquals(View.GONE, dialog.findViewById(R.id.date_picker_custom).getVisibility());
    }

    @Test
    public void theChosenYearsRecycledItemCanBePicked() {
        show(on(2027, 0, 1));
        dialog.findViewById(R.id.date_picker_year).performClick();
        RecyclerView years = (RecyclerView) dialog.findViewById(R.id.date_picker_content);
        // Position 2026 is the chosen year 2027, and its view is kept so that its later rebinding
        // can be checked.
        View chosen = item(years, 2026);
        years.scrollBy(0, 200); // 2027 leaves the list and its view comes back as a later year
        shadowOf(Looper.getMainLooper()).idle();
        int now = years.getChildAdapterPosition(chosen);
        assertTrue(now > 2026);
        // The tap must select the year the view shows now, now + 1, and not the year it was first
        // bound to.
        MallTest.tap(years, chosen);
        assertEquals(String.valueOf(now + 1), text(R.id.date_picker_year));
    }
}
