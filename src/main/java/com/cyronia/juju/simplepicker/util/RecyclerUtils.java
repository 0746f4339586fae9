/*
 * Finds which attached RecyclerView child covers the list's centre, either horizontally or
 * vertically. The find methods scan children in child order and return the first one, or its
 * adapter position, whose on-screen span includes the centre point. The centring checks compare
 * screen coordinates, so both views are measured in the same frame.
 */
package com.cyronia.juju.simplepicker.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerUtils {
    /**
     * Returns null when there are no children or none spans the centre. The check is inclusive at
     * both ends, so a child ending exactly at the centre and the next one starting there both
     * match, and the earlier one in child order wins.
     */
    public static View findHorizontalCenterChild(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isHorizontallyCentered(recyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static int findHorizontalCenterPosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isHorizontallyCentered(recyclerView, child)) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        // When nothing covers the center, this returns NO_POSITION.
        return RecyclerView.NO_POSITION;
    }

    /**
     * Vertical counterpart of findHorizontalCenterChild; it returns null under the same
     * conditions.
     */
    public static View findVerticalCenterChild(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isVerticallyCentered(recyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static int findVerticalCenterPosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isVerticallyCentered(recyclerView, child)) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        // When nothing covers the center, this returns NO_POSITION, as in the horizontal version.
        return RecyclerView.NO_POSITION;
    }

    public static boolean isHorizontallyCentered(RecyclerView recyclerView, View child) {
        boolean isCentered = false;
        int childCount = recyclerView.getChildCount();
        int[] rvLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(rvLocation);
        // The centre is the RecyclerView's screen left plus half its width. With left 0 and width
        // 1080 the centre is 540, so a child spanning 500 to 700 on screen counts as centred.
        int rvCenter = rvLocation[0] + recyclerView.getWidth() / 2;
        // With no children this returns false without measuring the child.
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            isCentered = childLocation[0] <= rvCenter && (childLocation[0] + child.getWidth()) >= rvCenter;
        }
        return isCentered;
    }

    public static boolean isVerticallyCentered(RecyclerView recyclerView, View child) {
        boolean isCentered = false;
        int childCount = recyclerView.getChildCount();
        int[] rvLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(rvLocation);
        // Same test on the y axis: the screen top plus half the height.
        int rvCenter = rvLocation[1] + recyclerView.getHeight() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            isCentered = childLocation[1] <= rvCenter && (childLocation[1] + child.getHeight()) >= rvCenter;
        }
        return isCentered;
    }
}
