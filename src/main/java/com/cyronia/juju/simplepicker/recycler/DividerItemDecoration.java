/*
 * Draws RecyclerView dividers by passing item offsets and drawing to a DividerProvider. The
 * constructor reads the divider size and color from resources and builds an anti-aliased paint
 * with that color and stroke width. It then hands the size to the provider before any layout pass
 * calls it.
 */
package com.cyronia.juju.simplepicker.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSize;
    private Paint paint;
    private DividerProvider provider;

    public DividerItemDecoration(Context context, DividerProvider provider, int dividerSizeResId, int colorResId) {
        this.provider = provider;
        // getDimension returns pixels as a float, and the cast truncates, so 2.75 px becomes 2.
        dividerSize = (int) context.getResources().getDimension(dividerSizeResId);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = ContextCompat.getColor(context, colorResId);
        paint.setColor(color);
        paint.setStrokeWidth(dividerSize);
        provider.setDividerSize(dividerSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        provider.getDividerOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        provider.drawDividers(c, parent, state, paint);
    }
}
