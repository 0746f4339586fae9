/*
 * Builds one text tab per ViewPager page and keeps the highlighted tab in step with the current
 * page. setupWithViewPager reads the adapter's count and titles once, so the adapter must be set
 * first, and the tabs are rebuilt only by calling it again. Tab i always stands for page i: a
 * click calls setCurrentItem, and the page listener repaints through selectTab.
 */
package com.cyronia.juju.mall.custom.verticaltablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyronia.juju.R;

/**
 * 竖排标签栏：标签取自 ViewPager 适配器的页标题，点标签翻到那一页；第 0 个子视图是装标签的 LinearLayout
 */
public class VerticalTabLayout extends ScrollView {
    /**
     * The ScrollView's single direct child; every tab is a TextView added here, which is why
     * selectTab can cast each child.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clears the tabs from an earlier call so that a second call does not duplicate them.
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 48 dp converted to pixels, e.g. 144 px at density 3.
            tab.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only changes the page; the highlight then follows from
                    // onPageSelected.
                    VerticalTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected fires only on later changes, so the starting page is highlighted directly
        // here.
        selectTab(viewPager.getCurrentItem());
    }

    /** 选中的标签白底主色字，其余灰底 */
    private void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorMain : R.color.text_black));
            tab.setBackgroundColor(ContextCompat.getColor(getContext(), i == position ? R.color.white : R.color.bg_gray));
        }
    }
}
