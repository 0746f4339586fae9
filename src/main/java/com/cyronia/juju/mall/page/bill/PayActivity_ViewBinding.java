/*
 * Binds PayActivity's title, amount text and both checkboxes to views under a source view, and
 * routes taps on the buy button to the no-argument onClick. unbind nulls those fields and removes
 * the button's listener. A second call to unbind throws.
 */
package com.cyronia.juju.mall.page.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The buy button has no field in the activity, so it is held here only so unbind can detach its
   * listener.
   */
  private View btnBuyView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.checkboxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkboxWechat'", CheckBox.class);
    target.checkboxZhifubao = Utils.findRequiredViewAsType(source, R.id.checkbox_zhifubao, "field 'checkboxZhifubao'", CheckBox.class);
    // The id must exist, or binding fails. The quoted text names only the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, because the activity's handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // The target is cleared on the first call, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.tvPayMoney = null;
    target.checkboxWechat = null;
    target.checkboxZhifubao = null;

    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
