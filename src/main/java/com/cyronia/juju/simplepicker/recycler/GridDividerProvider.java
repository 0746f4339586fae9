/*
 * Computes the spacing around each cell of a GridLayoutManager and draws lines per visible child.
 * Offsets depend on the item's column and row. Interior sides get half the divider size each, so
 * two neighbours add up to one full divider. Outer sides get a full divider only when includeEdge
 * is set.
 */
package com.cyronia.juju.simplepicker.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cyronia.juju.R;

public class GridDividerProvider implements DividerProvider {
    private final static String TAG = "GridDividerProvider";
    private int dividerSize;
    /**
     * Stays false until setIncludeEdge is called; when true, the grid's outer border also gets a
     * full divider width.
     */
    private boolean includeEdge;

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    @Override
    public void getDividerOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // A size of zero means setDividerSize was never called or resolved to zero, so a
            // fallback dimension resource is used instead.
            if (dividerSize == 0) {
                dividerSize = (int) parent.getContext().getResources().getDimension(R.dimen.pick_dp2);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int totalCount = parent.getAdapter().getItemCount();
            int spanCount = layoutManager.getSpanCount();
            int currentIndex = parent.getChildAdapterPosition(view);
            int top = 0;
            int bottom = 0;
            int left = 0;
            int right = 0;
            // The column is the index modulo the span count. With 3 spans and size 4, index 3 is
            // column 0, so it gets left 0 (or 4 with edges) and right 2.
            if (currentIndex % spanCount == 0) {
                left = includeEdge ? dividerSize : 0;
                right = dividerSize / 2;
            } else if ((spanCount - 1) == currentIndex % spanCount) {
                right = includeEdge ? dividerSize : 0;
                left = dividerSize / 2;
            } else {
                left = dividerSize / 2;
                right = dividerSize / 2;
            }
            // Indexes below spanCount form the first row. An item is in the last row when its row
            // (index / spanCount) equals the last item's row; with 7 items and 3 spans only index
            // 6 is in row 2. With a single row the first branch wins, so bottom stays at half
            // size.
            if (currentIndex < spanCount) {
                top = includeEdge ? dividerSize : 0;
                bottom = dividerSize / 2;
            } else if (currentIndex / spanCount == (totalCount - 1) / spanCount) {
                bottom = includeEdge ? dividerSize : 0;
                top = dividerSize / 2;
            } else {
                bottom = dividerSize / 2;
                top = dividerSize / 2;
            }
            outRect.set(left, top, right, bottom);
            Log.e(TAG, outRect.toString());
        }
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state, Paint paint) {
        // Visits only the children currently attached to the RecyclerView. Each gets four lines
        // computed from its bounds and the margins in its RecyclerView.LayoutParams, drawn with
        // the shared paint.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            //left
            c.drawLine(child.getLeft() - layoutParams.leftMargin,
                    child.getTop(),
                    child.getLeft(),
                    child.getBottom(), paint);
            //top
            c.drawLine(child.getLeft() - layoutParams.leftMargin,
                    child.getTop() - layoutParams.topMargin,
                    child.getRight() + layoutParams.rightMargin,
                    child.getTop(), paint);
            //right
            c.drawLine(child.getRight(),
                    child.getTop(),
                    child.getRight() + layoutParams.rightMargin,
                    child.getBottom(), paint);
            //bottom
            c.drawLine(child.getLeft() - layoutParams.leftMargin,
                    child.getBottom(),
                    child.getRight() + layoutParams.rightMargin,
                    child.getBottom() + layoutParams.bottomMargin, paint);
        }
    }
}
