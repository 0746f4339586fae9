/*
 * Binds the activity's four view fields from a root view and wires the right toolbar text to its
 * onClick method, then undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the root. The clicked view is kept in clickView so that unbind can remove the listener
 * after the target's fields are cleared.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View clickView;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(final CouponsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_seller_detail, "field 'mTabLayout'", TabLayout.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    // The view is looked up once and serves both as the toolBarRightText field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.tool_bar_right_text, "field 'toolBarRightText' and method 'onClick'");
    target.toolBarRightText = Utils.castView(view, R.id.tool_bar_right_text, "field 'toolBarRightText'", TextView.class);
    clickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.toolBarTitle = null;
    target.mViewPager = null;
    target.toolBarRightText = null;

    // Removing the listener stops later taps from calling onClick on an activity whose fields were
    // cleared.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
