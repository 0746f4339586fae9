/*
 * Fills the activity's two view fields from a root view and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as that root. findRequiredViewAsType
 * throws when a view id is absent or the view has the wrong type.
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

public class ChooseCouponsActivity_ViewBinding implements Unbinder {
  private ChooseCouponsActivity target;

  @UiThread
  public ChooseCouponsActivity_ViewBinding(ChooseCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponsActivity_ViewBinding(ChooseCouponsActivity target, View source) {
    this.target = target;

    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCouponsActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.toolBarTitle = null;
  }
}
