/*
 * Binds the bargain detail screen's views into the fields of a BargainDetailActivity and later
 * releases them. The constructor looks up each view by resource id under a root view, casts it to
 * the field's type and stores it. It also wires the share and buy buttons to the activity's
 * onClick through debounced listeners. unbind may run only once; afterwards the activity's view
 * fields are null and the two buttons hold no listener.
 */
package com.cyronia.juju.mall.page.mine.bargain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class BargainDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that were already
   * released.
   */
  private BargainDetailActivity target;

  /**
   * Kept only so unbind can detach the share button's listener; buyView below serves the same
   * purpose for the buy button.
   */
  private View shareView;

  private View buyView;

  @UiThread
  public BargainDetailActivity_ViewBinding(BargainDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BargainDetailActivity_ViewBinding(final BargainDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that error, so a layout that drops a view fails here
    // rather than leaving a null field for later.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvBargainDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_bargain_detail_title, "field 'tvBargainDetailTitle'", TextView.class);
    target.tvBargainDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_bargain_detail_content, "field 'tvBargainDetailContent'", TextView.class);
    target.tvBarginDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_price, "field 'tvBarginDetailPrice'", TextView.class);
    target.tvBarginDetailBargainPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_bargain_price, "field 'tvBarginDetailBargainPrice'", TextView.class);
    target.tvBarginDetailNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_now_price, "field 'tvBarginDetailNowPrice'", TextView.class);
    target.ivProgressOrange = Utils.findRequiredViewAsType(source, R.id.iv_progress_orange, "field 'ivProgressOrange'", ImageView.class);
    target.tvBarginDetailPriceBelowbar = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_price_belowbar, "field 'tvBarginDetailPriceBelowbar'", TextView.class);
    target.tvBarginDetailBargainPriceBelowbar = Utils.findRequiredViewAsType(source, R.id.tv_bargin_detail_bargain_price_belowbar, "field 'tvBarginDetailBargainPriceBelowbar'", TextView.class);
    // The two buttons are first found as plain views, so the same instance can be cast into the
    // field, remembered for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_bargain_detail_share, "field 'btnBargainDetailShare' and method 'onClick'");
    target.btnBargainDetailShare = Utils.castView(view, R.id.btn_bargain_detail_share, "field 'btnBargainDetailShare'", TextView.class);
    shareView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onClick once. Both buttons call the same
    // onClick with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bargain_detail_buy, "field 'btnBargainDetailBuy' and method 'onClick'");
    target.btnBargainDetailBuy = Utils.castView(view, R.id.btn_bargain_detail_buy, "field 'btnBargainDetailBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBargainDetailIsover = Utils.findRequiredViewAsType(source, R.id.tv_bargain_detail_isover, "field 'tvBargainDetailIsover'", TextView.class);
    target.tvBarginListShi = Utils.findRequiredViewAsType(source, R.id.tv_bargin_list_shi, "field 'tvBarginListShi'", TextView.class);
    target.tvBarginListFen = Utils.findRequiredViewAsType(source, R.id.tv_bargin_list_fen, "field 'tvBarginListFen'", TextView.class);
    target.tvBarginListMiao = Utils.findRequiredViewAsType(source, R.id.tv_bargin_list_miao, "field 'tvBarginListMiao'", TextView.class);
    target.tvBargainDetailRank = Utils.findRequiredViewAsType(source, R.id.tv_bargain_detail_rank, "field 'tvBargainDetailRank'", TextView.class);
    target.tvBargainDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_bargain_detail_count, "field 'tvBargainDetailCount'", TextView.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.tvBarginListDay = Utils.findRequiredViewAsType(source, R.id.tv_bargin_list_day, "field 'tvBarginListDay'", TextView.class);
    target.ivProgressGrey = Utils.findRequiredViewAsType(source, R.id.iv_progress_grey, "field 'ivProgressGrey'", ImageView.class);
    target.ivProgressPoint = Utils.findRequiredViewAsType(source, R.id.iv_progress_point, "field 'ivProgressPoint'", ImageView.class);
    target.tvNoManBargin = Utils.findRequiredViewAsType(source, R.id.tv_no_man_bargin, "field 'tvNoManBargin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainDetailActivity target = this.target;
    // A second call throws IllegalStateException, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer references these views after unbind.
    target.toolBarTitle = null;
    target.tvBargainDetailTitle = null;
    target.tvBargainDetailContent = null;
    target.tvBarginDetailPrice = null;
    target.tvBarginDetailBargainPrice = null;
    target.tvBarginDetailNowPrice = null;
    target.ivProgressOrange = null;
    target.tvBarginDetailPriceBelowbar = null;
    target.tvBarginDetailBargainPriceBelowbar = null;
    target.btnBargainDetailShare = null;
    target.btnBargainDetailBuy = null;
    target.tvBargainDetailIsover = null;
    target.tvBarginListShi = null;
    target.tvBarginListFen = null;
    target.tvBarginListMiao = null;
    target.tvBargainDetailRank = null;
    target.tvBargainDetailCount = null;
    target.mZrcListView = null;
    target.sdv = null;
    target.tvBarginListDay = null;
    target.ivProgressGrey = null;
    target.ivProgressPoint = null;
    target.tvNoManBargin = null;

    // The listeners capture the activity, so removing them stops the buttons from referencing it.
    // shareView and buyView are non-null here because the constructor sets them and only this
    // method clears them.
    shareView.setOnClickListener(null);
    shareView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
