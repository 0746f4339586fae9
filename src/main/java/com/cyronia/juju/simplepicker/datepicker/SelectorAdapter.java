/*
 * Base for the picker grids, keeping one selected cell and writing its label to a shared TextView.
 * Subclasses give the layout and title per position; onBindViewHolder sets each cell's text and
 * selected state and installs a click listener that moves the selection. selectedPosition is the
 * selected index and selectedView the cell showing it, so the old one can be cleared on the next
 * click.
 */
package com.cyronia.juju.simplepicker.datepicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronia.juju.simplepicker.ui.CircleTextView;

public abstract class SelectorAdapter extends RecyclerView.Adapter<ItemHolder> {

    protected TextView label;
    protected int selectedPosition = -1;
    protected CircleTextView selectedView;

    public SelectorAdapter(TextView label) {
        this.label = label;
    }

    public abstract int getLayoutRes(int position);

    public abstract CharSequence getTitle(int position);

    public CharSequence getLabel(int position) {
        return getTitle(position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed to getLayoutRes, so subclasses can map it to a layout id.
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutRes(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the item that is already selected does nothing.
                if (position != selectedPosition) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    CircleTextView circle = (CircleTextView) v;
                    circle.setSelected(true);
                    label.setText(getLabel(position));
                    selectedView = circle;
                    selectedPosition = position;
                }
            }
        });
        // Recycled cells get their selected state reset on every bind, and the cell bound at the
        // selected position becomes selectedView.
        holder.circle.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            selectedView = holder.circle;
        }
        holder.circle.setText(getTitle(position));
    }

}
