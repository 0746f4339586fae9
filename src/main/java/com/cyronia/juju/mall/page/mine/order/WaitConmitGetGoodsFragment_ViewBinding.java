/*
 * Connects WaitConmitGetGoodsFragment's list and empty-state fields to views found under a given
 * root, and detaches them again. The constructor looks up both ids and throws if either is missing
 * or of the wrong type; unbind nulls both fields.
 */
package com.cyronia.juju.mall.page.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class WaitConmitGetGoodsFragment_ViewBinding implements Unbinder {
  private WaitConmitGetGoodsFragment target;

  @UiThread
  public WaitConmitGetGoodsFragment_ViewBinding(WaitConmitGetGoodsFragment target, View source) {
    this.target = target;

    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitConmitGetGoodsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.llNo = null;
  }
}
