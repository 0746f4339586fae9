/*
 * Connects GoodDtailActivity to its layout: it looks up 31 views by id, casts each one to the type
 * of the matching activity field and stores it there. It also gives eight clickable views a
 * listener that calls the activity's onClick with the clicked view. Five of those clickable views
 * are also fields; the other three, tv_bottom_kefu, ll_share_bargain and ll_buy_now, are kept only
 * here so their listeners can be removed. unbind sets every field and listener back to null once,
 * and calling it again throws. The activity's fields stay null until this constructor has run.
 */
package com.cyronia.juju.mall.page.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;
import com.youth.banner.Banner;

public class GoodDtailActivity_ViewBinding implements Unbinder {
  private GoodDtailActivity target;

  private View weiguanzhuView;
  private View yiguanzhuView;
  private View tvBottomShoucangView;
  private View textView3View;
  private View tvBottomGouwucheView;
  private View kefuView;
  private View shareBargainView;
  private View buyNowView;

  @UiThread
  public GoodDtailActivity_ViewBinding(GoodDtailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDtailActivity_ViewBinding(final GoodDtailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws when the id is missing or the
    // view has another type, so a layout change fails here at bind time rather than later.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_name, "field 'tvGoodsDetailName'", TextView.class);
    target.tvLvGoodsDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_lv_goods_detail_price, "field 'tvLvGoodsDetailPrice'", TextView.class);
    target.tvLvGoodsDetailPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_lv_goods_detail_price_old, "field 'tvLvGoodsDetailPriceOld'", TextView.class);
    target.tvLvGoodsDetailBack = Utils.findRequiredViewAsType(source, R.id.tv_lv_goods_detail_back, "field 'tvLvGoodsDetailBack'", TextView.class);
    target.tvLingqufangshi2 = Utils.findRequiredViewAsType(source, R.id.tv_lingqufangshi2, "field 'tvLingqufangshi2'", TextView.class);
    target.tvShengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tvShengyu'", TextView.class);
    target.tvYishou = Utils.findRequiredViewAsType(source, R.id.tv_yishou, "field 'tvYishou'", TextView.class);
    // This field needs a Fresco SimpleDraweeView in the layout; any other view type fails the
    // cast.
    target.sdvMineHead = Utils.findRequiredViewAsType(source, R.id.sdv_mine_head, "field 'sdvMineHead'", SimpleDraweeView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tv_pingfen, "field 'tvPingfen'", TextView.class);
    // Views that are both fields and click targets are found once with findRequiredView and cast
    // into the field, and the same instance is kept in weiguanzhuView for unbind.
    view = Utils.findRequiredView(source, R.id.weiguanzhu, "field 'weiguanzhu' and method 'onClick'");
    target.weiguanzhu = Utils.castView(view, R.id.weiguanzhu, "field 'weiguanzhu'", RelativeLayout.class);
    weiguanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the single onClick can branch on its id; all eight
        // listeners here route to it.
        target.onClick(p0);
      }
    });
    // yiguanzhu is bound like weiguanzhu, but as a TextView rather than a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.yiguanzhu, "field 'yiguanzhu' and method 'onClick'");
    target.yiguanzhu = Utils.castView(view, R.id.yiguanzhu, "field 'yiguanzhu'", TextView.class);
    yiguanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WebView is bound like the other plain fields and gets no click listener here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.isReal = Utils.findRequiredViewAsType(source, R.id.isReal, "field 'isReal'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.tuikuan = Utils.findRequiredViewAsType(source, R.id.tuikuan, "field 'tuikuan'", TextView.class);
    target.daodariqi = Utils.findRequiredViewAsType(source, R.id.daodariqi, "field 'daodariqi'", TextView.class);
    target.unUsedBack = Utils.findRequiredViewAsType(source, R.id.un_used_back, "field 'unUsedBack'", TextView.class);
    target.unableBack = Utils.findRequiredViewAsType(source, R.id.unable_back, "field 'unableBack'", TextView.class);
    target.viewBackgroudY6 = Utils.findRequiredViewAsType(source, R.id.view_backgroud_y6, "field 'viewBackgroudY6'", LinearLayout.class);
    target.shopBar = Utils.findRequiredViewAsType(source, R.id.shop_bar, "field 'shopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_shoucang, "field 'tvBottomShoucang' and method 'onClick'");
    target.tvBottomShoucang = Utils.castView(view, R.id.tv_bottom_shoucang, "field 'tvBottomShoucang'", TextView.class);
    tvBottomShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textView3 goes through the same find, cast, keep and listen steps as the other clickable
    // fields.
    view = Utils.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'onClick'");
    target.textView3 = Utils.castView(view, R.id.textView3, "field 'textView3'", TextView.class);
    textView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tv_old_money, "field 'tvOldMoney'", TextView.class);
    target.tvBargainMoney = Utils.findRequiredViewAsType(source, R.id.tv_bargain_money, "field 'tvBargainMoney'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_gouwuche, "field 'tvBottomGouwuche' and method 'onClick'");
    target.tvBottomGouwuche = Utils.castView(view, R.id.tv_bottom_gouwuche, "field 'tvBottomGouwuche'", TextView.class);
    tvBottomGouwucheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBargainText = Utils.findRequiredViewAsType(source, R.id.tv_bargain_text, "field 'tvBargainText'", TextView.class);
    // No field exists for this id; the view is kept in kefuView only so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_bottom_kefu, "method 'onClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_bargain, "method 'onClick'");
    shareBargainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the eight click targets; like the two before it, it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_buy_now, "method 'onClick'");
    buyNowView = view;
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
    GoodDtailActivity target = this.target;
    // A repeat unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 31 bound fields are set back to null, so the activity holds no views after unbind, and
    // reading one afterwards gives null.
    target.toolBarTitle = null;
    target.mBanner = null;
    target.tvGoodsDetailName = null;
    target.tvLvGoodsDetailPrice = null;
    target.tvLvGoodsDetailPriceOld = null;
    target.tvLvGoodsDetailBack = null;
    target.tvLingqufangshi2 = null;
    target.tvShengyu = null;
    target.tvYishou = null;
    target.sdvMineHead = null;
    target.tvShopName = null;
    target.tvFansNum = null;
    target.tvPingfen = null;
    target.weiguanzhu = null;
    target.yiguanzhu = null;
    target.webView = null;
    target.isReal = null;
    target.back = null;
    target.tuikuan = null;
    target.daodariqi = null;
    target.unUsedBack = null;
    target.unableBack = null;
    target.viewBackgroudY6 = null;
    target.shopBar = null;
    target.tvBottomShoucang = null;
    target.textView3 = null;
    target.tvOldMoney = null;
    target.tvBargainMoney = null;
    target.llBottom = null;
    target.tvBottomGouwuche = null;
    target.tvBargainText = null;

    // Listeners are detached from all eight click targets before their references are dropped, so
    // later taps no longer reach onClick.
    weiguanzhuView.setOnClickListener(null);
    weiguanzhuView = null;
    yiguanzhuView.setOnClickListener(null);
    yiguanzhuView = null;
    tvBottomShoucangView.setOnClickListener(null);
    tvBottomShoucangView = null;
    textView3View.setOnClickListener(null);
    textView3View = null;
    tvBottomGouwucheView.setOnClickListener(null);
    tvBottomGouwucheView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    shareBargainView.setOnClickListener(null);
    shareBargainView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
