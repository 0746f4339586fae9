/*
 * Draws one dot per ViewPager page in a centred row, and redraws on every page change so that the
 * current page's dot is orange and the others grey.
 */
package com.cyronia.juju.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码圆点：与 ViewPager 绑定，每页一个点，当前页的点高亮
 */
public class SmartIndictor extends View {
    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public SmartIndictor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp, e.g. 6 px at density 2; dot centres sit four radii apart.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /** 页数 */
    private int getCount() {
        // 0 before setViewPager or without an adapter, so onDraw then draws nothing and never
        // touches viewPager.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float gap = radius * 4;
        // Centre of the first dot, chosen so the row is centred: width 300, radius 6, gap 24 and 5
        // dots give 102, then 126 up to 198.
        float x = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFFFF8900 : 0xFFCCCCCC);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
