/*
 * Connects MineFragment's annotated fields and its single onClick handler to views found in the
 * fragment's root view, and undoes all of it in unbind. The constructor looks up each view by id;
 * the lookup throws if an id is missing or a view has the wrong type, so the layout and the field
 * types must agree. Every clickable view gets a DebouncingOnClickListener that forwards to
 * target.onClick, and the view is also kept in a private field so that unbind can detach its
 * listener. unbind nulls the target first, so a second call throws.
 */
package com.cyronia.juju.mall.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;

/**
 * One instance serves one bound view; MineFragment gets it back from ButterKnife.bind and keeps it
 * as its Unbinder.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where it also marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners; coupons, wallet,
   * recommend and bargain have no field in the fragment at all.
   */
  private View mineHeadView;
  private View tvAllOrderView;
  private View myOrder1View;
  private View myOrder3View;
  private View myOrder4View;
  private View myOrder5View;
  private View mineShoucangView;
  private View mineRecordView;
  private View mineAddressView;
  private View mineKefuView;
  private View couponsView;
  private View walletView;
  private View recommendView;
  private View bargainView;

  /**
   * Must run on the UI thread, with source being the fragment's inflated root; each clickable view
   * is looked up once and serves both its field and its listener.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_back, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.toolBarRight = Utils.findRequiredViewAsType(source, R.id.tool_bar_right, "field 'toolBarRight'", ImageView.class);
    // The message names both the field and the method, so a missing id reports everything that
    // depends on that view.
    view = Utils.findRequiredView(source, R.id.sdv_mine_head, "field 'sdvMineHead' and method 'onClick'");
    target.sdvMineHead = Utils.castView(view, R.id.sdv_mine_head, "field 'sdvMineHead'", SimpleDraweeView.class);
    mineHeadView = view;
    // Debouncing drops repeat clicks that arrive before the main thread re-enables clicks, so a
    // quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_mine_name has no click handler, so it is bound only by type and the view is not retained.
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = Utils.castView(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    tvAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrder_1, "field 'myOrder1' and method 'onClick'");
    target.myOrder1 = Utils.castView(view, R.id.myOrder_1, "field 'myOrder1'", LinearLayout.class);
    myOrder1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrder_3, "field 'myOrder3' and method 'onClick'");
    target.myOrder3 = Utils.castView(view, R.id.myOrder_3, "field 'myOrder3'", LinearLayout.class);
    myOrder3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrder_4, "field 'myOrder4' and method 'onClick'");
    target.myOrder4 = Utils.castView(view, R.id.myOrder_4, "field 'myOrder4'", LinearLayout.class);
    myOrder4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrder_5, "field 'myOrder5' and method 'onClick'");
    target.myOrder5 = Utils.castView(view, R.id.myOrder_5, "field 'myOrder5'", LinearLayout.class);
    myOrder5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_shoucang, "field 'mineShoucang' and method 'onClick'");
    target.mineShoucang = Utils.castView(view, R.id.mine_shoucang, "field 'mineShoucang'", RelativeLayout.class);
    mineShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_record, "field 'mineRecord' and method 'onClick'");
    target.mineRecord = Utils.castView(view, R.id.mine_record, "field 'mineRecord'", RelativeLayout.class);
    mineRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_address, "field 'mineAddress' and method 'onClick'");
    target.mineAddress = Utils.castView(view, R.id.mine_address, "field 'mineAddress'", RelativeLayout.class);
    mineAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_kefu, "field 'mineKefu' and method 'onClick'");
    target.mineKefu = Utils.castView(view, R.id.mine_kefu, "field 'mineKefu'", RelativeLayout.class);
    mineKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The badge anchors are looked up only to fill their fields and get no listener.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", RelativeLayout.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", RelativeLayout.class);
    // These four views have no matching field, only the onClick binding, so the message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.mine_coupons, "method 'onClick'");
    couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'onClick'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_recommend, "method 'onClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_bargain, "method 'onClick'");
    bargainView = view;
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
    MineFragment target = this.target;
    // A second unbind finds the target already null and throws, so the owner must call it once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected even though the
    // fragment instance outlives it.
    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.toolBarRight = null;
    target.sdvMineHead = null;
    target.tvMineName = null;
    target.tvAllOrder = null;
    target.myOrder1 = null;
    target.myOrder3 = null;
    target.myOrder4 = null;
    target.myOrder5 = null;
    target.mineShoucang = null;
    target.mineRecord = null;
    target.mineAddress = null;
    target.mineKefu = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;

    // Each anonymous listener holds the fragment, so removing it breaks the link from the views
    // back to the fragment.
    mineHeadView.setOnClickListener(null);
    mineHeadView = null;
    tvAllOrderView.setOnClickListener(null);
    tvAllOrderView = null;
    myOrder1View.setOnClickListener(null);
    myOrder1View = null;
    myOrder3View.setOnClickListener(null);
    myOrder3View = null;
    myOrder4View.setOnClickListener(null);
    myOrder4View = null;
    myOrder5View.setOnClickListener(null);
    myOrder5View = null;
    mineShoucangView.setOnClickListener(null);
    mineShoucangView = null;
    mineRecordView.setOnClickListener(null);
    mineRecordView = null;
    mineAddressView.setOnClickListener(null);
    mineAddressView = null;
    mineKefuView.setOnClickListener(null);
    mineKefuView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    bargainView.setOnClickListener(null);
    bargainView = null;
  }
}
