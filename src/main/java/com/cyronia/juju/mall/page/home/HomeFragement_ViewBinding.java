/*
 * Binds HomeFragement's list, back button and title fields to views found by id under the given
 * root, and nulls them on unbind. It has only the root-view constructor, which
 * ButterKnife.bind(this, rootView) in HomeFragement reaches.
 */
package com.cyronia.juju.mall.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class HomeFragement_ViewBinding implements Unbinder {
  private HomeFragement target;

  @UiThread
  public HomeFragement_ViewBinding(HomeFragement target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the fragment's layout or the view is of another
    // class.
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'mZrcListView'", ZrcListView.class);
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZrcListView = null;
    target.toolBarBack = null;
    target.toolBarTitle = null;
  }
}
