/*
 * Shows the images passed in its arguments as a horizontal pager, one full page per image,
 * starting at a given index. The toolbar title reads position/total. initView reads the arguments
 * and builds the pager. Each onResume installs a child attach listener that tracks the page on
 * screen and rewrites the title as the user swipes.
 */
package com.cyronia.juju.simplepicker.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.adapter.DetailAdapter;
import com.cyronia.juju.simplepicker.bean.ImageValue;

import java.util.Arrays;

/**
 * The fragment to display the select image
 */

public class ImageDetailFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ImageValue[] images;
    private int index;
    private View currentView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Parcelable[] parcels = getArguments().getParcelableArray("images");
        // The argument array comes back typed as Parcelable[]; copying it into an ImageValue[]
        // gives the adapter the element type it takes.
        images = Arrays.copyOf(parcels, parcels.length, ImageValue[].class);
        index = getArguments().getInt("index");
        if (getArguments().getBoolean("notAdd")) {
            // With notAdd set, both the opening page and the title use the passed index minus one.
            // For example, index 3 opens position 2 with title 3/N.
            index--;
        }

        recyclerView = (RecyclerView) getView().findViewById(R.id.fragment_detail);
        // PagerSnapHelper makes each swipe settle on exactly one page.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(pickActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new DetailAdapter(ImageDetailFragment.this, images));
        recyclerView.scrollToPosition(index);

        final Toolbar toolbar = (Toolbar) getView().findViewById(R.id.pick_toolbar);
        // The title is one-based: position 0 of 5 images reads 1/5.
        toolbar.setTitle(index + 1 + "/" + images.length);
        pickActivity.setSupportActionBar(toolbar);
        pickActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the activity's back handling, which pops this
                // fragment unless it is the only back-stack entry.
                pickActivity.onBackPressed();
            }
        });

    }

    private void updateTitle() {
        pickActivity.getSupportActionBar().setTitle((index + 1) + "/" + images.length);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a swipe the new page attaches first and the old one detaches afterwards. The last
        // attached child is therefore the current one, and the index is recomputed from it
        // whenever another child detaches. The listener of an earlier resume is cleared first.
        recyclerView.clearOnChildAttachStateChangeListeners();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                currentView = view;
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view != currentView) {
                    index = recyclerView.getChildAdapterPosition(currentView);
                    updateTitle();
                }
            }
        });
    }
}
