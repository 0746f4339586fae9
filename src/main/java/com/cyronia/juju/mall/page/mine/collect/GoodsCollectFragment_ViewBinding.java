/*
 * Fills and clears GoodsCollectFragment's one list field. The constructor finds lv_cart under the
 * given root as a SlideAndDragListView, failing if it is missing or of another type.
 */
package com.cyronia.juju.mall.page.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class GoodsCollectFragment_ViewBinding implements Unbinder {
  private GoodsCollectFragment target;

  @UiThread
  public GoodsCollectFragment_ViewBinding(GoodsCollectFragment target, View source) {
    this.target = target;

    target.slideListView = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'slideListView'", SlideAndDragListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCollectFragment target = this.target;
    // A second unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideListView = null;
  }
}
