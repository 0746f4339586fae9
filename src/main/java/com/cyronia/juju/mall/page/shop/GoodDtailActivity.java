/*
 * Shows one mall product's detail page and the actions it offers. initData fetches the product
 * whose id arrives in the "id" intent extra, fills the views, builds the banner and the cart
 * popup, and copies the ids, name and share text into fields. The click handlers and helpers read
 * those fields, so each action needs the detail to have loaded first; handlers check goods or
 * cartPopup for null, and follow and favourite calls skip a zero id. The bargain flow runs in
 * order: createBargainGoods returns a bargain id, a dialog opens, and its share buttons use that
 * id through shareTo.
 */
package com.cyronia.juju.mall.page.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsAllDetail;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.util.HtmlUtils;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.GlideImageLoader;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品详情页
 */

public class GoodDtailActivity extends BaseActivity {

    /**
     * The loaded product; it stays null until initData gets a non-empty data list, and the buy and
     * bargain handlers do nothing while it is null.
     */
    private GoodsAllDetail.DataBean goods;
    private int screenHeight;
    private int screenWidth;
    private Dialog bargainDialog;
    private View bargainView;
    /**
     * Set only by a successful createBargainGoods reply in showBargainDialog, before the dialog
     * opens, so shareTo always finds it filled when called from that dialog.
     */
    private String bargainId;
    /**
     * Created in initCartPopup once the detail has loaded; the cart button handler ignores taps
     * while it is null.
     */
    private PopupWindow cartPopup;
    private LinearLayout popupLayout;
    private View cartAnchor;
    /**
     * These five values are copied from the loaded detail. Until then the ids are zero and the
     * strings null, which is why the follow and favourite methods test for a zero id.
     */
    private int shopId;
    private int goodsId;
    private int picId;
    private String goodsName;
    private String shareText;

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.daodariqi)
    TextView daodariqi;
    @BindView(R.id.isReal)
    TextView isReal;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.sdv_mine_head)
    SimpleDraweeView sdvMineHead;
    @BindView(R.id.shop_bar)
    RelativeLayout shopBar;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tuikuan)
    TextView tuikuan;
    @BindView(R.id.tv_bargain_money)
    TextView tvBargainMoney;
    @BindView(R.id.tv_bargain_text)
    TextView tvBargainText;
    @BindView(R.id.tv_bottom_gouwuche)
    TextView tvBottomGouwuche;
    @BindView(R.id.tv_bottom_shoucang)
    TextView tvBottomShoucang;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_goods_detail_name)
    TextView tvGoodsDetailName;
    @BindView(R.id.tv_lingqufangshi2)
    TextView tvLingqufangshi2;
    @BindView(R.id.tv_lv_goods_detail_back)
    TextView tvLvGoodsDetailBack;
    @BindView(R.id.tv_lv_goods_detail_price)
    TextView tvLvGoodsDetailPrice;
    @BindView(R.id.tv_lv_goods_detail_price_old)
    TextView tvLvGoodsDetailPriceOld;
    @BindView(R.id.tv_old_money)
    TextView tvOldMoney;
    @BindView(R.id.tv_pingfen)
    TextView tvPingfen;
    @BindView(R.id.tv_shengyu)
    TextView tvShengyu;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_yishou)
    TextView tvYishou;
    @BindView(R.id.un_used_back)
    TextView unUsedBack;
    @BindView(R.id.unable_back)
    TextView unableBack;
    @BindView(R.id.view_backgroud_y6)
    LinearLayout viewBackgroudY6;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.weiguanzhu)
    RelativeLayout weiguanzhu;
    @BindView(R.id.yiguanzhu)
    TextView yiguanzhu;
    /**
     * Banner URLs, one per picture id in the reply's additional data; initData appends to this
     * list, and the banner and the full-size picture screen both read it.
     */
    private List<String> bannerImages = new ArrayList<>();

    /**
     * The one share callback used by both the share panel and shareTo; only a failure gives
     * feedback, a toast with the error's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_goods_detail;
    }

    @Override
    protected void initViews() {

        toolBarTitle.setText("商品详情");
    }

    @Override
    protected void initData() {
        // A missing extra gives id 0, which is still sent to the server.
        int id = getIntent().getIntExtra("id", 0);
        mallApi.getGoodsDetail(id, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onResponse(String content, int id) {
                GoodsAllDetail goodsAllDetail = new Gson().fromJson(content, GoodsAllDetail.class);
                // A reply with null data does nothing at all; an empty data list shows a toast and
                // closes the page.
                if (goodsAllDetail.getData() != null) {
                    if (goodsAllDetail.getData().size() > 0) {

                        GoodsAllDetail.DataBean dataBean = goodsAllDetail.getData().get(0);
                        // Assigning goods is what marks the page as loaded for the buy and bargain
                        // handlers.
                        goods = dataBean;
                        List<Integer> additional_data = goodsAllDetail.getAdditional_data();
                        if (additional_data != null) {
                            for (Integer resource : additional_data) {
                                // Each picture id is appended to the picture endpoint path to form
                                // one banner URL.
                                bannerImages.add("https://store.example/WebApi/Public/picture/" + resource);
                            }
                        }
                        // The banner is set up only after the URL list is complete, and the cart
                        // popup is built here so the cart button stays inert until the detail
                        // exists.
                        initBanner();
                        initCartPopup();

                        shopId = dataBean.getShop_id();
                        goodsId = dataBean.getId();
                        picId = dataBean.getPic_id();
                        goodsName = dataBean.getName();
                        shareText = dataBean.getPropaganda();

                        tvGoodsDetailName.setText(dataBean.getName());
                        tvLvGoodsDetailPrice.setText("￥" + dataBean.getPrice());
                        tvOldMoney.setText("￥" + dataBean.getPrice());

                        // A bargain amount of zero or a bargain count of zero both mean no
                        // bargaining; the onClick bargain case uses the same test.
                        if (dataBean.getBargain_money() == 0 | dataBean.getBargain_count() == 0) {
                            tvBargainMoney.setText("￥" + dataBean.getPrice() + " - " + 0);
                            tvBargainText.setText("不支持砍价");
                        } else {
                            tvBargainMoney.setText("￥" + dataBean.getPrice() + " - " + dataBean.getBargain_money());
                        }

                        tvLvGoodsDetailPriceOld.setText("￥" + dataBean.getLocal_price());
                        tvLvGoodsDetailPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // The reward is the rate string parsed as a fraction, times the price, to
                        // two decimals. For example, rate "0.05" and price 200 show "奖励￥10.00".
                        tvLvGoodsDetailBack.setText("奖励￥" + new DecimalFormat("######0.00").format(Double.parseDouble(dataBean.getReturn_money_rate()) * dataBean.getPrice()));

                        // Any non-zero shop type hides the shop bar and the background block under
                        // it.
                        if (dataBean.getShop_type() != 0) {
                            shopBar.setVisibility(View.GONE);
                            viewBackgroudY6.setVisibility(View.GONE);
                        }

                        if (dataBean.isSell_count_visible()) {
                        }
                        // Remaining stock and sold count are shown whatever the sell-count-visible
                        // flag says.
                        tvShengyu.setText("剩余：" + dataBean.getInv_count());
                        tvYishou.setText("已售：" + dataBean.getSell_count());

                        // Exactly one of the two follow views stays visible; followShop and
                        // unfollowShop later swap them.
                        if (!dataBean.isShopfav()) {
                            yiguanzhu.setVisibility(View.GONE);
                        } else {
                            weiguanzhu.setVisibility(View.GONE);
                        }

                        // This label text also serves as the favourite state: onClick compares it
                        // with "已收藏", so these strings must match the ones set in collectGoods and
                        // uncollectGoods.
                        if (!dataBean.isGoodsfav()) {
                            tvBottomShoucang.setText("未收藏");
                        } else {
                            tvBottomShoucang.setText("已收藏");
                        }
                        // When refunds are flagged as not allowed, unableBack is hidden and
                        // unUsedBack may be relabelled; otherwise unUsedBack is hidden.
                        if (dataBean.isIs_can_not_refund()) {
                            unableBack.setVisibility(View.GONE);
                            if (dataBean.isIs_bad_refund()) {
                                unUsedBack.setText("无损包换");
                            }
                        } else {
                            unUsedBack.setVisibility(View.GONE);
                        }
                        if (!dataBean.isIs_quick_refund()) {
                            tuikuan.setVisibility(View.GONE);
                        }
                        // A value of 0 shows the same-day text; any other value n shows n followed
                        // by the days suffix, so 3 gives "3日可达".
                        if (dataBean.getRerund_data() == 0) {
                            daodariqi.setText("当日可达");
                        } else {
                            daodariqi.setText(dataBean.getRerund_data() + "日可达");
                        }
                        if (!dataBean.isIs_real()) {
                            isReal.setVisibility(View.GONE);
                        }
                        // Here the rate is shown as a percentage by plain double concatenation, so
                        // rate "0.5" shows "奖励￥50.0%".
                        back.setText("奖励￥" + Double.parseDouble(dataBean.getReturn_money_rate()) * 100 + "%");
                        tvShopName.setText(dataBean.getShop_name());
                        tvFansNum.setText("粉丝数：" + dataBean.getShop_fav_count());

                        // The detail HTML goes through HtmlUtils.fitImagesToWidth and is loaded
                        // with a null base URL as UTF-8 text.
                        webView.loadDataWithBaseURL(null, HtmlUtils.fitImagesToWidth(dataBean.getGoods_info_html()),
                                "text/html", "utf-8", null);
                    } else {
                        showToast("暂无商品详情");
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    /**
     * Configures the banner with the collected URLs and starts auto-play; it must run after
     * bannerImages is filled, which initData ensures.
     */
    private void initBanner() {
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(bannerImages);
        mBanner.isAutoPlay(true);

        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Intent intent = new Intent(context, BannerBigPicActivity.class);
                // The cast holds because bannerImages is created as an ArrayList; the tapped
                // position goes along so the full-size view opens at that picture.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) bannerImages);
                intent.putExtra("num", position);
                startActivity(intent);
            }
        });
        mBanner.start();
        mBanner.startAutoPlay();
    }

    @OnClick({R.id.textView3, R.id.tv_bottom_shoucang, R.id.tv_bottom_gouwuche, R.id.ll_buy_now, R.id.ll_share_bargain, R.id.yiguanzhu, R.id.weiguanzhu, R.id.tv_bottom_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_buy_now:
                // Stock is checked locally before any buy request. A count of zero or less never
                // reaches quickBuy. Before the detail has loaded the tap does nothing.
                if (goods == null) {
                    break;
                }
                if (goods.getInv_count() <= 0) {
                    showToast("库存不足");
                } else {
                    buyNow();
                }
                break;
            case R.id.ll_share_bargain:
                if (goods == null) {
                    break;
                }
                // Stock is checked before the bargain rule, so an out-of-stock product shows the
                // stock message even if it also cannot be bargained.
                if (goods.getInv_count() <= 0) {
                    showToast("库存不足");
                } else {
                    if ((goods.getBargain_money() == 0) | (goods.getBargain_count() == 0)) {
                        showToast("该商品不支持砍价");
                    } else {
                        showBargainDialog();
                    }
                }
                break;
            case R.id.textView3:
                UMImage image = new UMImage(context, "https://store.example/WebApi/Public/picture/" + picId);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                // The goods id is turned into a String before formatting because MessageFormat
                // would otherwise format an int with locale grouping, for example 12345 as
                // "12,345", which would break the path.
                String url = "https://store.example/" + MessageFormat.format("#/goodsdetail/{0}/{1}", String.valueOf(goodsId), SpUtil.getString("phone"));
                UMWeb web = new UMWeb(url);
                web.setTitle(goodsName);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(shareText);//描述

                // Opens the share panel listing five platforms; shareTo instead shares straight to
                // one platform without the panel.
                new ShareAction(context).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.tv_bottom_shoucang:
                // The favourite state is read from the label text, so the request chosen depends
                // on what initData or the last successful request wrote there.
                if (tvBottomShoucang.getText().equals("已收藏")) {
                    uncollectGoods();
                } else {
                    collectGoods();
                }
                break;
            case R.id.tv_bottom_gouwuche:
                //显示加入购物车 和 查看购物车
                // The popup is built once the detail has loaded; before that the tap does nothing.
                if (cartPopup == null) {
                    break;
                }
                // The popup has not been laid out yet, so it is measured with unspecified specs to
                // get its width and height before placing it.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                popupLayout.measure(widthSpec, heightSpec);

                int[] location = new int[2];
                llBottom.getLocationOnScreen(location);

                int[] textViewLocation = new int[2];
                tvBottomGouwuche.getLocationOnScreen(textViewLocation);

                // The popup is centred over the cart button and sits just above the bottom bar.
                // For example, button left 600, button width 200 and popup width 300 give x = 600
                // + 100 - 150 = 550; bar top 1800 and popup height 120 give y = 1680.
                cartPopup.showAtLocation(cartAnchor, Gravity.NO_GRAVITY, textViewLocation[0] + tvBottomGouwuche.getWidth() / 2 - popupLayout.getMeasuredWidth() / 2,//X座标
                        location[1] - popupLayout.getMeasuredHeight());//yZuoBiao
                break;
            case R.id.yiguanzhu:
                unfollowShop();
                break;
            case R.id.weiguanzhu:
                followShop();
                break;
            case R.id.tv_bottom_kefu:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Orders one unit of the current goods. It is called from the buy button after the local stock
     * check and from the bargain dialog's buy button.
     */
    private void buyNow() {
        mallApi.createOrderFromGoods(goodsId, 1, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onResponse(String content, int id) {
                BackStatusEntity backStatusEntity = new Gson().fromJson(content, BackStatusEntity.class);
                if (backStatusEntity.getStatus() == 0) {
                    // 快速购买跳转到订单详情
                    Object orderIdValue = backStatusEntity.getData().get(0);
                    // The order id is taken from the text before the first dot, so a value such as
                    // 123.0 becomes 123.
                    int orderId = Integer.parseInt(orderIdValue == null ? "" : orderIdValue.toString().split("\\.")[0]);
                    Intent intent = new Intent(GoodDtailActivity.this, BillDetailActivity.class);
                    intent.putExtra("id", orderId);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * First asks the server to create a bargain for the goods, and only on status 0 builds and
     * shows the share dialog. Each call inflates a new dialog.
     */
    private void showBargainDialog() {
        mallApi.createBargainGoods(SpUtil.getString("shortToken"), goodsId, new HttpCallback() {
            @Override
            public void onResponse(String content, int id) {
                LoginBackEntity entity = new Gson().fromJson(content, LoginBackEntity.class);
                if (entity.getStatus() == 0) {
                    bargainId = entity.getData();
                    screenHeight = getScreenHeight(GoodDtailActivity.this);
                    screenWidth = getScreenWidth(context);
                    bargainView = LayoutInflater.from(context).inflate(R.layout.mall_share_bargain_window, null);
                    bargainDialog = new Dialog(context, R.style.dialog);
                    bargainDialog.setContentView(bargainView);

                    Window window = bargainDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog window is widened to the full screen width read just above.
                    lp.width = screenWidth;//弹窗窗口的宽度
                    bargainDialog.getWindow().setAttributes(lp);

                    TextView tvNowPrice = (TextView) bargainView.findViewById(R.id.tv_share_money_now);
                    TextView btnBuyNow = (TextView) bargainView.findViewById(R.id.btn_share_buy);
                    TextView tvBargainText = (TextView) bargainView.findViewById(R.id.tv_share_bargin);
                    ImageView ivWeixin = (ImageView) bargainView.findViewById(R.id.iv_share_weixin);
                    ImageView ivPYQ = (ImageView) bargainView.findViewById(R.id.iv_share_weixinPYQ);
                    ImageView ivShoucang = (ImageView) bargainView.findViewById(R.id.iv_share_weixinSC);
                    ImageView ivQQ = (ImageView) bargainView.findViewById(R.id.iv_share_QQ);
                    ImageView ivQzone = (ImageView) bargainView.findViewById(R.id.iv_share_QZONE);
                    TextView tvCancel = (TextView) bargainView.findViewById(R.id.tv_cancel);
                    // Html.fromHtml lets the price and bargain numbers be shown in a highlight
                    // colour inside one sentence.
                    tvNowPrice.setText(Html.fromHtml("当前价格：" + "<font color='#FF8900'>" + goods.getPrice() + "</font>" + "元"));
                    tvBargainText.setText(Html.fromHtml("邀请" + "<font color='#FF8900'>" + goods.getBargain_count() + "</font>" + "位好友砍价，即可享受" + "<font color='#FF8900'>" + goods.getBargain_money() + "</font>" + "元优惠"));
                    btnBuyNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buyNow();
                        }
                    });

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bargainDialog.dismiss();
                        }
                    });

                    ivPYQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    });
                    ivShoucang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareTo(SHARE_MEDIA.WEIXIN_FAVORITE);
                        }
                    });
                    ivWeixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareTo(SHARE_MEDIA.WEIXIN);
                        }
                    });
                    ivQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareTo(SHARE_MEDIA.QQ);
                        }
                    });
                    ivQzone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareTo(SHARE_MEDIA.QZONE);
                        }
                    });

                    bargainDialog.show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds the popup with two actions, add to cart and view cart; it is created once per load
     * and shown later by the cart button handler.
     */
    private void initCartPopup() {
        cartAnchor = tvBottomGouwuche;

        View popView = LayoutInflater.from(this).inflate(R.layout.mall_popup_shopcar, null);
        TextView tvAdd = (TextView) popView.findViewById(R.id.tv_add);
        TextView tvLook = (TextView) popView.findViewById(R.id.tv_look);
        popupLayout = (LinearLayout) popView.findViewById(R.id.ll_pop);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one unit per tap. A non-zero status shows the server's message, and a
                // failed request shows a fixed failure toast.
                mallApi.addGoodsToCart(goodsId, 1, SpUtil.getString("shortToken"), new HttpCallback() {
                    @Override
                    public void onResponse(String content, int id) {
                        BackStatusEntity backStatusEntity = new Gson().fromJson(content, BackStatusEntity.class);
                        if (backStatusEntity.getStatus() == 0) {
                            Toast.makeText(context, "成功添加到购物车", Toast.LENGTH_SHORT).show();
                        } else {
                            showToast(backStatusEntity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "添加到购物车失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 3 is stored under "vp_num" before MallHomeActivity is started.
                SpUtil.putInt("vp_num", 3);
                Intent intent = new Intent(context, MallHomeActivity.class);
                startActivity(intent);
            }
        });

        cartPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0FFF);
        // 设置弹出窗体的背景
        cartPopup.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        cartPopup.setFocusable(true);
        // Focusable, touchable and outside-touchable together with the background drawable set
        // above let a touch outside the popup close it.
        cartPopup.setTouchable(true);
        cartPopup.setOutsideTouchable(true);
    }

    /**
     * Shares the bargain page for bargainId straight to the given platform, with the product
     * picture, name and share text as its card.
     */
    private void shareTo(SHARE_MEDIA platform) {

        showToast("请稍等....");

        UMImage image = new UMImage(context, "https://store.example/WebApi/Public/picture/" + picId);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        String url = "https://store.example/" + MessageFormat.format("#/sharebargaining/{0}", bargainId);
        UMWeb web = new UMWeb(url);
        web.setTitle(goodsName);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareText);//描述

        new ShareAction(this)
                .setPlatform(platform)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }


    private void followShop() {

        // A zero shopId means the detail has not loaded, so no request is sent. On success the
        // followed view is shown and the other is hidden.
        if (shopId != 0) {
            mallApi.addFavouriteShop(shopId, SpUtil.getString("shortToken"), new HttpCallback() {
                @Override
                public void onResponse(String content, int id) {

                    LoginBackEntity entity = new Gson().fromJson(content, LoginBackEntity.class);
                    if (entity.getStatus() == 0) {
                        yiguanzhu.setVisibility(View.VISIBLE);
                        weiguanzhu.setVisibility(View.GONE);
                    } else {
                        showToast(entity.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }

    private void unfollowShop() {
        // Mirrors followShop: it is skipped while shopId is zero, and on success it restores the
        // not-followed view.
        if (shopId != 0) {

            mallApi.removeFavouriteShop(shopId, SpUtil.getString("shortToken"), new HttpCallback() {
                @Override
                public void onResponse(String content, int id) {
                    LoginBackEntity entity = new Gson().fromJson(content, LoginBackEntity.class);
                    if (entity.getStatus() == 0) {
                        weiguanzhu.setVisibility(View.VISIBLE);
                        yiguanzhu.setVisibility(View.GONE);
                    } else {
                        showToast(entity.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }


    //点击收藏商品
    private void collectGoods() {
        // Skipped while goodsId is zero; on success the label is set to the text that onClick
        // reads as favourited.
        if (goodsId != 0) {
            mallApi.addFavouriteGoods(goodsId, SpUtil.getString("shortToken"), new HttpCallback() {
                @Override
                public void onResponse(String content, int id) {

                    LoginBackEntity entity = new Gson().fromJson(content, LoginBackEntity.class);
                    if (entity.getStatus() == 0) {
                        tvBottomShoucang.setText("已收藏");
                    } else {
                        showToast(entity.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }

    private void uncollectGoods() {

        // Skipped while goodsId is zero; on success the label returns to the text that makes the
        // next tap call collectGoods.
        if (goodsId != 0) {
            mallApi.removeFavouriteGoods(goodsId, SpUtil.getString("shortToken"), new HttpCallback() {
                @Override
                public void onResponse(String content, int id) {

                    LoginBackEntity entity = new Gson().fromJson(content, LoginBackEntity.class);
                    if (entity.getStatus() == 0) {
                        tvBottomShoucang.setText("未收藏");
                    } else {
                        showToast(entity.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share library's resources for this activity are released as it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every @BindView field; the handlers and the detail callback use those
        // fields, so they must be bound before any of them runs.
        ButterKnife.bind(this);
    }
}
