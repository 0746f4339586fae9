/*
 * Connects SearchActivity's two @BindView fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup must find a
 * view of the given class under its id, and the quoted text names the field in the error raised
 * otherwise.
 */
package com.cyronia.juju.mall.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mZrcListView'", ZrcListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.mZrcListView = null;
  }
}
