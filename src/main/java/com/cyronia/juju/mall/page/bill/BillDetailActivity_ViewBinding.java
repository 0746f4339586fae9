/*
 * Wires BillDetailActivity's annotated view fields by looking up each id under a source view, and
 * routes clicks on the commit button to its onClick. Each lookup throws if the id is missing or
 * the view has another type, so the layout must hold all ten views. unbind clears the fields and
 * the listener, and a second call throws.
 */
package com.cyronia.juju.mall.page.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  private View viewCommitBill;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_address_phoneNum, "field 'tvAddressPhoneNum'", TextView.class);
    target.tvAddressDizhi = Utils.findRequiredViewAsType(source, R.id.tv_address_dizhi, "field 'tvAddressDizhi'", TextView.class);
    target.tvMoneyRealBottom = Utils.findRequiredViewAsType(source, R.id.tv_money_real_bottom, "field 'tvMoneyRealBottom'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    // The description string only appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_commit_bill, "field 'btnCommitBill' and method 'onClick'");
    target.btnCommitBill = Utils.castView(view, R.id.btn_commit_bill, "field 'btnCommitBill'", TextView.class);
    viewCommitBill = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so rapid taps
    // on the commit button reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvBottomDiscount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_discount, "field 'tvBottomDiscount'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    target.llGoodslist = Utils.findRequiredViewAsType(source, R.id.ll_goodslist, "field 'llGoodslist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.tvAddressName = null;
    target.tvAddressPhoneNum = null;
    target.tvAddressDizhi = null;
    target.tvMoneyRealBottom = null;
    target.rlAddress = null;
    target.btnCommitBill = null;
    target.tvBottomDiscount = null;
    target.switchBtn = null;
    target.llGoodslist = null;

    // viewCommitBill is kept only so that its listener can be removed here.
    viewCommitBill.setOnClickListener(null);
    viewCommitBill = null;
  }
}
