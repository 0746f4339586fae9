/*
 * Binds ShopDetailActivity's six views to its fields and routes taps on the commit button to its
 * onClick. Without a source view, lookups use the activity's decor view. unbind nulls every field
 * and removes the click listener, and throws IllegalStateException if called a second time.
 */
package com.cyronia.juju.mall.page.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewBtnCommit;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.shangjiajieshao = Utils.findRequiredViewAsType(source, R.id.shangjiajieshao, "field 'shangjiajieshao'", TextView.class);
    target.etGetCash = Utils.findRequiredViewAsType(source, R.id.et_get_cash, "field 'etGetCash'", EditText.class);
    // Found once and used both for the btnCommit field and for the listener, which is why the
    // description names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    viewBtnCommit = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, which filters out near-simultaneous taps on commit.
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
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.shangjiajieshao = null;
    target.etGetCash = null;
    target.btnCommit = null;

    // Detaches the listener so the button no longer holds a reference back to the activity.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
