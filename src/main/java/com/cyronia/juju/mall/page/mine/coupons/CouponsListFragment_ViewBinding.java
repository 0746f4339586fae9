/*
 * Fills the fragment's list view and title fields from the given fragment view and clears them in
 * unbind. Each lookup throws if the id is missing or the view has another type. There is only the
 * two-argument constructor, so the caller must supply the root view.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class CouponsListFragment_ViewBinding implements Unbinder {
  private CouponsListFragment target;

  @UiThread
  public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
    this.target = target;

    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.toolBarTitle = null;
  }
}
