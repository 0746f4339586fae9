/*
 * Robolectric test that shows an activity holding a RecyclerView with one 10-by-10 pixel item,
 * runs layout, then expects both RecyclerUtils center lookups to return RecyclerView.NO_POSITION.
 */
package com.cyronia.juju.simplepicker;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyronia.juju.simplepicker.util.RecyclerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclerUtilsTest {

    /** One small item in the top left corner: nothing covers the middle on either axis. */
    @Test
    public void noItemAtTheCenterIsNoPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager RecyclerView lays out no children.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(view) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 1; }
        });
        activity.setContentView(list);
        // The list is laid out on the main looper; idling it runs the pending measure and layout,
        // so the item view exists before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Proves the one item was laid out, so the NO_POSITION results below come from where it
        // sits, not from an empty list.
        assertEquals(1, list.getChildCount());
        assertEquals(RecyclerView.NO_POSITION, RecyclerUtils.findHorizontalCenterPosition(list));
        assertEquals(RecyclerView.NO_POSITION, RecyclerUtils.findVerticalCenterPosition(list));
    }
}
