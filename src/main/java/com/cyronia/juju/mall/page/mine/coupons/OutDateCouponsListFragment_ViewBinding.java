/*
 * Holds OutDateCouponsListFragment's bound views: ButterKnife.bind builds it, and its constructor
 * fills the list view and toolbar title from the inflated layout.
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

public class OutDateCouponsListFragment_ViewBinding implements Unbinder {
  private OutDateCouponsListFragment target;

  @UiThread
  public OutDateCouponsListFragment_ViewBinding(OutDateCouponsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutDateCouponsListFragment target = this.target;
    // A second unbind throws; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.toolBarTitle = null;
  }
}
