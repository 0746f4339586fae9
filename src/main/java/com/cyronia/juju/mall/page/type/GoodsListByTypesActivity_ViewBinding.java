/*
 * Attaches GoodsListByTypesActivity's search click handler to its view and detaches it again in
 * unbind.
 */
package com.cyronia.juju.mall.page.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

/**
 * Binds only the search button. The recycler view is looked up by hand in initRecyclerView.
 */
public class GoodsListByTypesActivity_ViewBinding implements Unbinder {
  private GoodsListByTypesActivity activity;

  private View searchView;

  @UiThread
  public GoodsListByTypesActivity_ViewBinding(GoodsListByTypesActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListByTypesActivity_ViewBinding(final GoodsListByTypesActivity target, View source) {
    this.activity = target;

    View view;
    // Throws if the layout has no view with the search id.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListByTypesActivity target = this.activity;
    // activity is cleared before the listener is removed, so a second unbind throws rather than
    // touching searchView, which is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
