/*
 * Holds RedPacketListFragment's bound list view: ButterKnife.bind builds it, and unbind clears the
 * field again.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class RedPacketListFragment_ViewBinding implements Unbinder {
  private RedPacketListFragment target;

  @UiThread
  public RedPacketListFragment_ViewBinding(RedPacketListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ZrcListView.
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketListFragment target = this.target;
    // A second unbind throws; the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
  }
}
