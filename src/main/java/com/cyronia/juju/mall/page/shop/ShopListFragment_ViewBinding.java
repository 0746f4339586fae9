/*
 * Binds ShopListFragment's list, back icon and title to its fields from a given root view, and
 * clears them on unbind. Only the two-argument constructor exists, because a fragment supplies its
 * own inflated view; a second unbind throws IllegalStateException.
 */
package com.cyronia.juju.mall.page.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  @UiThread
  public ShopListFragment_ViewBinding(ShopListFragment target, View source) {
    this.target = target;

    // The list is found under lv_selected; the layout must provide all three ids with matching
    // view types.
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.lv_selected, "field 'mZrcListView'", ZrcListView.class);
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.toolBarBack = null;
    target.toolBarTitle = null;
  }
}
