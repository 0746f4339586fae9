/*
 * Wires the fragment's ZrcListView and ll_no fields to views found under a given root, and nulls
 * both on unbind. Each lookup fails if the view is missing or has another type. unbind clears
 * target before nulling the fields, so calling it twice throws IllegalStateException.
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

public class CommitGetGoodsListFragment_ViewBinding implements Unbinder {
  private CommitGetGoodsListFragment target;

  @UiThread
  public CommitGetGoodsListFragment_ViewBinding(CommitGetGoodsListFragment target, View source) {
    this.target = target;

    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitGetGoodsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.llNo = null;
  }
}
