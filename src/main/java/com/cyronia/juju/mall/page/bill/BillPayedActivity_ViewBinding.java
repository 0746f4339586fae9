/*
 * Binds BillPayedActivity's annotated view fields to views found under a source view, and routes
 * taps on the tracking row and the two buttons to its onClick. unbind reverses this: it nulls
 * every field and removes the three click listeners. After unbind the binder is spent, and a
 * second unbind throws.
 */
package com.cyronia.juju.mall.page.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class BillPayedActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private BillPayedActivity target;

  /**
   * This and the next two views are kept only so unbind can detach their click listeners.
   */
  private View rlWuliuView;

  private View btnCancelView;

  private View btnPayView;

  @UiThread
  public BillPayedActivity_ViewBinding(BillPayedActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillPayedActivity_ViewBinding(final BillPayedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // text only names the field in that error.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvIsfahuo = Utils.findRequiredViewAsType(source, R.id.tv_isfahuo, "field 'tvIsfahuo'", TextView.class);
    target.tvWuliuName = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_name, "field 'tvWuliuName'", TextView.class);
    target.tvWuliuInfo = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_info, "field 'tvWuliuInfo'", TextView.class);
    target.tvWuliuTime = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_time, "field 'tvWuliuTime'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_address_phoneNum, "field 'tvAddressPhoneNum'", TextView.class);
    target.tvAddressDizhi = Utils.findRequiredViewAsType(source, R.id.tv_address_dizhi, "field 'tvAddressDizhi'", TextView.class);
    target.tvLvWaitPayShopName = Utils.findRequiredViewAsType(source, R.id.tv_lv_wait_pay_shop_name, "field 'tvLvWaitPayShopName'", TextView.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
    target.tvGoodAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_allPrice, "field 'tvGoodAllPrice'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_wuliu, "field 'rlWuliu' and method 'onClick'");
    target.rlWuliu = Utils.castView(view, R.id.rl_wuliu, "field 'rlWuliu'", RelativeLayout.class);
    rlWuliuView = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPayedActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout.
    target.toolBarTitle = null;
    target.tvIsfahuo = null;
    target.tvWuliuName = null;
    target.tvWuliuInfo = null;
    target.tvWuliuTime = null;
    target.tvAddressName = null;
    target.tvAddressPhoneNum = null;
    target.tvAddressDizhi = null;
    target.tvLvWaitPayShopName = null;
    target.llContain = null;
    target.tvGoodAllPrice = null;
    target.tvYunfei = null;
    target.tvPayMoney = null;
    target.tvOrderNum = null;
    target.tvCheckNum = null;
    target.rlWuliu = null;
    target.btnCancel = null;
    target.btnPay = null;

    // Removing the listener drops its reference to the activity.
    rlWuliuView.setOnClickListener(null);
    rlWuliuView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
