/*
 * A ViewPager that ignores touch completely, so pages change only through setCurrentItem.
 */
package com.cyronia.juju.mall.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手滑动的 ViewPager：只由竖排标签栏切换页面
 */
public class NoTouchVerticalViewPager extends ViewPager {

    public NoTouchVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here and in onTouchEvent means swipes never move a page, and child views
     * still get their own touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
