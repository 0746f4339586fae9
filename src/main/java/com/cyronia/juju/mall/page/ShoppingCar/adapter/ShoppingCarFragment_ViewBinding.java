/*
 * Connects ShoppingCarFragment's view fields and commit button to the inflated layout, and later
 * disconnects them. The constructor looks up each required view by id, casts it to the field's
 * type and stores it in the fragment. A click on the commit button goes to the fragment's onClick.
 * unbind clears all of these and may be called only once.
 */
package com.cyronia.juju.mall.page.ShoppingCar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  private ShoppingCarFragment target;

  private View btnCommitCartView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is not found in
    // source.
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.rlCartNull = Utils.findRequiredViewAsType(source, R.id.rl_cart_null, "field 'rlCartNull'", RelativeLayout.class);
    target.slideListView = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'slideListView'", SlideAndDragListView.class);
    target.tvCratHejiMoney = Utils.findRequiredViewAsType(source, R.id.tv_crat_hejiMoney, "field 'tvCratHejiMoney'", TextView.class);
    target.checkboxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkboxAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_cart, "field 'btnCommitCart' and method 'onClick'");
    target.btnCommitCart = Utils.castView(view, R.id.btn_commit_cart, "field 'btnCommitCart'", TextView.class);
    btnCommitCartView = view;
    // The debouncing listener drops a second click that comes right after the first, so a quick
    // double tap sends one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarBack = null;
    target.toolBarTitle = null;
    // The fragment's server callbacks check whether rlCartNull is null to skip replies that arrive
    // late.
    target.rlCartNull = null;
    target.slideListView = null;
    target.tvCratHejiMoney = null;
    target.checkboxAll = null;
    target.btnCommitCart = null;
    target.tvGoodsCount = null;

    // The stored button reference lets the click listener be removed, so the button no longer
    // holds the fragment.
    btnCommitCartView.setOnClickListener(null);
    btnCommitCartView = null;
  }
}
