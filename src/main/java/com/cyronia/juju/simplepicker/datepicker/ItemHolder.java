/*
 * Holds one picker cell, whose inflated root view must itself be a CircleTextView or the cast
 * throws ClassCastException.
 */
package com.cyronia.juju.simplepicker.datepicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyronia.juju.simplepicker.ui.CircleTextView;

public class ItemHolder extends RecyclerView.ViewHolder{

    CircleTextView circle;

    public ItemHolder(View itemView) {
        super(itemView);
        circle = (CircleTextView) itemView;
    }
}
