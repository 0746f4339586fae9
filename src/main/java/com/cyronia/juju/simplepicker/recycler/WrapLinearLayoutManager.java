/*
 * A LinearLayoutManager with the default vertical, top-to-bottom layout and no behaviour of its
 * own.
 */
package com.cyronia.juju.simplepicker.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for the folder menu.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
