/*
 * An image view that measures itself square, using the smaller of its measured width and height as
 * the side.
 */
package com.cyronia.juju.simplepicker.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SqureImageView extends AppCompatImageView {

    public SqureImageView(Context context) {
        super(context);
    }

    public SqureImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SqureImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A zero width leaves the height as measured. A zero height takes the width, so 120×0
        // gives 120; otherwise the smaller side wins, so 120×80 gives 80.
        if (width != 0) {
            if (height == 0) {
                height = width;
            } else {
                height = Math.min(width, height);
            }
        }
        int measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(widthMeasureSpec));
        setMeasuredDimension(measureSpec, measureSpec);
    }

}
