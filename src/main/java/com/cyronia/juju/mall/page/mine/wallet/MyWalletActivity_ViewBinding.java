/*
 * Binds the wallet screen's views into MyWalletActivity's fields and routes taps on the head-all
 * text and the tixian button to the activity's onClick. The constructor looks up each view by id
 * under the given root and stores it on the target. It also keeps the two clickable views in its
 * own fields. unbind later nulls every field the constructor set and detaches those two listeners,
 * so it must run after binding and only once.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MyWalletActivity target;

  /**
   * Kept only so unbind can remove the click listener that was attached to this view.
   */
  private View headAllView;
  private View tixianView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // error message carries the quoted field description. A layout missing any of these ids
    // therefore fails here rather than at first use.
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    // Found as a plain View first because the same reference is needed both for the cast field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_wallet_head_all, "field 'tvWalletHeadAll' and method 'onClick'");
    target.tvWalletHeadAll = Utils.castView(view, R.id.tv_wallet_head_all, "field 'tvWalletHeadAll'", TextView.class);
    headAllView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, then forwards to the activity's single onClick, which must tell the two sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tixian, "field 'btnTixian' and method 'onClick'");
    target.btnTixian = Utils.castView(view, R.id.btn_tixian, "field 'btnTixian'", TextView.class);
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvWalletAwardToday = Utils.findRequiredViewAsType(source, R.id.tv_wallet_award_today, "field 'tvWalletAwardToday'", TextView.class);
    target.tvWalletBackWait = Utils.findRequiredViewAsType(source, R.id.tv_wallet_back_wait, "field 'tvWalletBackWait'", TextView.class);
    target.tvWalletBackAll = Utils.findRequiredViewAsType(source, R.id.tv_wallet_back_all, "field 'tvWalletBackAll'", TextView.class);
    target.tvAwardShoppingToday = Utils.findRequiredViewAsType(source, R.id.tv_award_shopping_today, "field 'tvAwardShoppingToday'", TextView.class);
    target.tvAwardRecommendToday = Utils.findRequiredViewAsType(source, R.id.tv_award_recommend_today, "field 'tvAwardRecommendToday'", TextView.class);
    target.tvAwardShoppingAll = Utils.findRequiredViewAsType(source, R.id.tv_award_shopping_all, "field 'tvAwardShoppingAll'", TextView.class);
    target.tvAwardRecommendAll = Utils.findRequiredViewAsType(source, R.id.tv_award_recommend_all, "field 'tvAwardRecommendAll'", TextView.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.tvWalletBackAccount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_back_account, "field 'tvWalletBackAccount'", TextView.class);
    target.tvWalletXiaofeiAccount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_xiaofei_account, "field 'tvWalletXiaofeiAccount'", TextView.class);
    target.tvWalletTuijianAccount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_tuijian_account, "field 'tvWalletTuijianAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.tvWalletHeadAll = null;
    target.btnTixian = null;
    target.tvWalletAwardToday = null;
    target.tvWalletBackWait = null;
    target.tvWalletBackAll = null;
    target.tvAwardShoppingToday = null;
    target.tvAwardRecommendToday = null;
    target.tvAwardShoppingAll = null;
    target.tvAwardRecommendAll = null;
    target.mZrcListView = null;
    target.tvWalletBackAccount = null;
    target.tvWalletXiaofeiAccount = null;
    target.tvWalletTuijianAccount = null;

    // Removing the listeners drops the anonymous instances that capture the activity, so these
    // views no longer keep it reachable.
    headAllView.setOnClickListener(null);
    headAllView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
  }
}
