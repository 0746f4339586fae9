/*
 * Binds the four views GoodsListByTypeActivity uses, the list, back icon, title and toolbar, to
 * its fields, and clears them again. The one-argument constructor looks the views up in the
 * activity's decor view. unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.cyronia.juju.mall.page.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class GoodsListByTypeActivity_ViewBinding implements Unbinder {
  private GoodsListByTypeActivity target;

  @UiThread
  public GoodsListByTypeActivity_ViewBinding(GoodsListByTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListByTypeActivity_ViewBinding(GoodsListByTypeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the
    // quoted field.
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListByTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.mZrcListView = null;
    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.toolbar = null;
  }
}
