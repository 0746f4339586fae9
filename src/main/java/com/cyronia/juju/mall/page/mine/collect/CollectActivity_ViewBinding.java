/*
 * Fills CollectActivity's four view fields by resource id and later clears them. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches a given root.
 * Each lookup through findRequiredViewAsType fails if the id is missing or the view has another
 * type.
 */
package com.cyronia.juju.mall.page.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_seller_detail, "field 'mTabLayout'", TabLayout.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.toolBarRightText = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_text, "field 'toolBarRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.toolBarTitle = null;
    target.mViewPager = null;
    target.toolBarRightText = null;
  }
}
