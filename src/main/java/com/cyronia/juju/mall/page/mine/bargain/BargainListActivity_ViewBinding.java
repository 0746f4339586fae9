/*
 * Looks up the list screen's title view and its ZrcListView under a root view, by default the
 * window's decor view, and stores them in a BargainListActivity. A missing id or a wrong view type
 * throws during construction.
 */
package com.cyronia.juju.mall.page.mine.bargain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class BargainListActivity_ViewBinding implements Unbinder {
  private BargainListActivity target;

  @UiThread
  public BargainListActivity_ViewBinding(BargainListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BargainListActivity_ViewBinding(BargainListActivity target, View source) {
    this.target = target;

    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainListActivity target = this.target;
    // unbind works only once. It clears target first, so a second call throws, and then nulls both
    // fields so the activity stops referencing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.mZrcListView = null;
  }
}
