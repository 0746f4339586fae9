/*
 * Contract for divider logic plugged into DividerItemDecoration: it receives the divider size in
 * pixels, fills per-item offsets and draws dividers with the decoration's paint.
 */
package com.cyronia.juju.simplepicker.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface DividerProvider {
    void setDividerSize(int dividerSize);

    void getDividerOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state, Paint paint);
}
