/*
 * Binds MyWalletGetCashListActivity's title, list and three balance text views, and sends taps on
 * the three balance texts to its onClick. The constructor fills the fields and attaches the
 * listeners. unbind clears them once, and a second call throws.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class MyWalletGetCashListActivity_ViewBinding implements Unbinder {
  private MyWalletGetCashListActivity target;

  /**
   * Stored only so unbind can detach their listeners.
   */
  private View rmoneyView;
  private View xmoneyView;
  private View ymoneyView;

  @UiThread
  public MyWalletGetCashListActivity_ViewBinding(MyWalletGetCashListActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletGetCashListActivity_ViewBinding(final MyWalletGetCashListActivity target,
                                                 View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    // Throws if tv_rmoney is missing from the layout or is not a TextView; the quoted description
    // names both the field and the method in the error message.
    view = Utils.findRequiredView(source, R.id.tv_rmoney, "field 'tvRmoney' and method 'onClick'");
    target.tvRmoney = Utils.castView(view, R.id.tv_rmoney, "field 'tvRmoney'", TextView.class);
    rmoneyView = view;
    // All three listeners forward to one onClick, which branches on view id. Debouncing ignores a
    // repeat tap that arrives before the previous one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xmoney, "field 'tvXmoney' and method 'onClick'");
    target.tvXmoney = Utils.castView(view, R.id.tv_xmoney, "field 'tvXmoney'", TextView.class);
    xmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ymoney, "field 'tvYmoney' and method 'onClick'");
    target.tvYmoney = Utils.castView(view, R.id.tv_ymoney, "field 'tvYmoney'", TextView.class);
    ymoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletGetCashListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above.
    this.target = null;

    target.toolBarTitle = null;
    target.mZrcListView = null;
    target.tvRmoney = null;
    target.tvXmoney = null;
    target.tvYmoney = null;

    // Detaching the listeners frees the anonymous instances that hold the activity.
    rmoneyView.setOnClickListener(null);
    rmoneyView = null;
    xmoneyView.setOnClickListener(null);
    xmoneyView = null;
    ymoneyView.setOnClickListener(null);
    ymoneyView = null;
  }
}
