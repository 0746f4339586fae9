/*
 * Connects GetCashActivity's annotated fields and click handler to its view tree. The constructor
 * looks up each required view by id and assigns it to the activity's field, then attaches click
 * listeners to the commit button and the bank-card row that forward to the activity's onClick. It
 * keeps the clicked views so unbind can detach their listeners and clear every assigned field.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class GetCashActivity_ViewBinding implements Unbinder {
  private GetCashActivity target;

  private View btnCommitView;
  private View bankCardView;

  @UiThread
  public GetCashActivity_ViewBinding(GetCashActivity activity) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // screen.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GetCashActivity_ViewBinding(final GetCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, so
    // a layout change surfaces here at bind time.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvGetCashBankName = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_bank_name, "field 'tvGetCashBankName'", TextView.class);
    target.tvGetCashBankCard = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_bank_card, "field 'tvGetCashBankCard'", TextView.class);
    target.etGetCash = Utils.findRequiredViewAsType(source, R.id.et_get_cash, "field 'etGetCash'", EditText.class);
    target.tvGetCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_money, "field 'tvGetCashMoney'", TextView.class);
    // btn_commit is both a field and a click target, so it is found once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_bankcard only triggers onClick and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCashActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.tvGetCashBankName = null;
    target.tvGetCashBankCard = null;
    target.etGetCash = null;
    target.tvGetCashMoney = null;
    target.btnCommit = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
  }
}
