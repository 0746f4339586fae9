/*
 * Shows one bargain item from the "id" intent extra: it fetches its detail and fills the price
 * labels, countdown, progress bar and share and buy buttons, and separately fetches the ranked
 * list of bargain records. Both requests start from initData and report through HttpCallback, and
 * each callback updates the views only on status 0. The buy button and the share dialog's buy
 * button both go through buyBargain, which opens the bill page with the order id the server
 * returns. The share dialog sends a web link, title, description and picture to a chosen platform
 * through the share library, and the countdown timer is cancelled in onDestroy.
 */
package com.cyronia.juju.mall.page.mine.bargain;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.BargainDetailEntity;
import com.cyronia.juju.mall.bean.BargainRecordEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.custom.CountdownDisplay;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.util.TimeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

/**
 * description：砍价详情页
 */
public class BargainDetailActivity extends BaseActivity {
    @BindView(R.id.iv_progress_grey)
    ImageView ivProgressGrey;    //进度条灰色
    @BindView(R.id.iv_progress_orange)
    ImageView ivProgressOrange;    //进度条橙色
    @BindView(R.id.iv_progress_point)
    ImageView ivProgressPoint;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;

    @BindView(R.id.tv_bargain_detail_title)
    TextView tvBargainDetailTitle;    //标题
    @BindView(R.id.tv_bargain_detail_content)
    TextView tvBargainDetailContent;   //描述

    @BindView(R.id.btn_bargain_detail_share)
    TextView btnBargainDetailShare;    //分享
    @BindView(R.id.btn_bargain_detail_buy)
    TextView btnBargainDetailBuy;       //购买

    @BindView(R.id.tv_bargain_detail_isover)
    TextView tvBargainDetailIsover;       //是否已结束

    @BindView(R.id.tv_bargin_detail_price)
    TextView tvBarginDetailPrice;     //原价
    @BindView(R.id.tv_bargin_detail_bargain_price)
    TextView tvBarginDetailBargainPrice;  //最小价
    @BindView(R.id.tv_bargin_detail_now_price)
    TextView tvBarginDetailNowPrice;    //当前价格
    @BindView(R.id.tv_bargin_detail_price_belowbar)
    TextView tvBarginDetailPriceBelowbar;    //原价
    @BindView(R.id.tv_bargin_detail_bargain_price_belowbar)
    TextView tvBarginDetailBargainPriceBelowbar;  //最小价
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;           // 排行榜列表
    @BindView(R.id.tv_bargain_detail_rank)
    TextView tvBargainDetailRank;        //排行榜
    @BindView(R.id.tv_bargain_detail_count)
    TextView tvBargainDetailCount;     //个数
    @BindView(R.id.tv_bargin_list_day)
    TextView tvBarginListDay;     //天
    @BindView(R.id.tv_bargin_list_shi)
    TextView tvBarginListShi;     //时
    @BindView(R.id.tv_bargin_list_fen)
    TextView tvBarginListFen;     //分
    @BindView(R.id.tv_bargin_list_miao)
    TextView tvBarginListMiao;     //秒

    @BindView(R.id.tv_no_man_bargin)
    TextView tvNoManBargin;     //没有人砍过价格


    /**
     * Rebuilt each time showShareWindow runs and kept here so the cancel listener can dismiss it.
     */
    private Dialog shareDialog;
    private int screenHeight;
    private int windowWidth;
    private View shareView;
    /**
     * Read from the intent in initData; 0 means the extra was missing and the screen closes.
     */
    private int bargainId;
    /**
     * Set only while the bargain is still running (is_complete 0), so it stays null otherwise and
     * onDestroy checks for that.
     */
    private CountDownTimer countDown;

    /**
     * First element of the detail reply, held so the share listener reads current values when
     * tapped.
     */
    private BargainDetailEntity.DataBean bargainDetail;

    // 排行榜
    private BargainRecordAdapter recordAdapter;
    /**
     * Starts empty so getCount works before the records arrive; loadBargainRecords replaces the
     * reference with the server list.
     */
    private List<BargainRecordEntity.DataBean> bargainRecords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_bargain_detail;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("砍价详情");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown with the screen.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    protected void initData() {
        // getIntExtra falls back to 0 when the extra is absent, and that value is treated as a
        // failed load.
        bargainId = getIntent().getIntExtra("id",0);
        if (bargainId == 0){
            showToast("获取商品详情失败");
            finish();
            return;
        }

        // Failures are ignored, so on a network error the page keeps its layout defaults.
        mallApi.getBargainGoodsDetail(bargainId,new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(String response, int id) {
                Gson gson = new Gson();
                final BargainDetailEntity bargainDetailEntity = gson.fromJson(response,BargainDetailEntity.class);
                // Only status 0 fills the page; any other status leaves all fields as laid out.
                if (bargainDetailEntity.getStatus()==0){
                    bargainDetail = bargainDetailEntity.getData().get(0);
                    // At least one integer digit and always two decimals, so 0.5 shows as "0.50"
                    // and 88 as "88.00".
                    final DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    Uri uri = Uri.parse("https://store.example/WebApi/Public/picture/"+bargainDetail.getPic_id());
                    sdv.setImageURI(uri);
                    tvBargainDetailTitle.setText(bargainDetail.getName());
                    tvBargainDetailContent.setText(bargainDetail.getPropaganda());
                    tvBarginDetailPrice.setText("￥"+bargainDetail.getPrice());
                    // The lowest reachable price is price minus the largest total cut; with price
                    // 100 and bargain_money_max 30 this shows "￥70.00".
                    tvBarginDetailBargainPrice.setText("￥"+decimalFormat.format(bargainDetail.getPrice() - bargainDetail.getBargain_money_max()));
                    // Current price is price minus what friends have cut so far; with price 100
                    // and sum 12 this shows "当前价：￥88.00".
                    tvBarginDetailNowPrice.setText("当前价：￥"+decimalFormat.format(bargainDetail.getPrice() - bargainDetail.getSum_bargain_money()));
                    tvBarginDetailPriceBelowbar.setText("￥"+bargainDetail.getPrice());
                    tvBarginDetailBargainPriceBelowbar.setText("￥"+decimalFormat.format(bargainDetail.getPrice() - bargainDetail.getBargain_money_max()));
                    //0正在砍价，1砍价结束
                    if (bargainDetail.getIs_complete() == 0){
                        // The current time is formatted to a string so TimeUtils.diffMillis can
                        // compare it with end_time under the same pattern.
                        String nowTime = TimeUtils.formatDateTime(new Date());
                        // diffMillis is the time left until end_time; zero or negative means the
                        // deadline has already passed.
                        long diffMillis = TimeUtils.diffMillis(nowTime, bargainDetail.getEnd_time(), "yyy-MM-dd HH:mm");
                        // The timer is started before the check below, and it writes days, hours,
                        // minutes and seconds into the four labels.
                        countDown = new CountdownDisplay(diffMillis, 1000L,
                                tvBarginListDay, tvBarginListShi, tvBarginListFen, tvBarginListMiao).start();
                        // When the end time has passed even though the server still reports
                        // is_complete 0, the page is shown as ended: no share button and an
                        // all-zero countdown.
                        if (diffMillis<=0) {
                            btnBargainDetailShare.setVisibility(View.GONE);
                            tvBargainDetailIsover.setText("已结束");
                            tvBarginListDay.setText("00");
                            tvBarginListShi.setText("00");
                            tvBarginListFen.setText("00");
                            tvBarginListMiao.setText("00");

                        }

                    } else if (bargainDetail.getIs_complete() == 1){
                        // A completed bargain gets the same ended display, and no timer is
                        // created.
                        btnBargainDetailShare.setVisibility(View.GONE);
                        tvBargainDetailIsover.setText("已结束");
                        tvBarginListDay.setText("00");
                        tvBarginListShi.setText("00");
                        tvBarginListFen.setText("00");
                        tvBarginListMiao.setText("00");

                    }

                    // Fake bold makes the paint draw thicker strokes without needing a bold
                    // typeface.
                    tvBargainDetailRank.getPaint().setFakeBoldText(true);
                    tvBargainDetailRank.setText("砍价排行榜");
                    tvBargainDetailCount.getPaint().setFakeBoldText(true);
                    tvBargainDetailCount.setText("共"+bargainDetail.getSum_bargain_count()+"人");

                    // The listener reads bargainDetail when tapped and passes the formatted
                    // current price, the helper count, the largest cut, the picture, getId1() and
                    // the texts to the dialog.
                    btnBargainDetailShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShareWindow(decimalFormat.format(bargainDetail.getPrice()-bargainDetail.getSum_bargain_money()),bargainDetail.getBargain_count_max(),bargainDetail.getBargain_money_max(),bargainDetail.getPic_id(),bargainDetail.getId1(),bargainDetail.getName(),bargainDetail.getPropaganda());
                        }
                    });
                    // Uses the id from the intent, unlike the dialog's buy button, which gets
                    // getId1().
                    btnBargainDetailBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buyBargain(bargainId);
                        }
                    });
                    //进度条
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) ivProgressOrange.getLayoutParams();
                    // Fraction of the largest cut already reached; with sum 12 and max 30 the
                    // scale is 0.4.
                    double scale = bargainDetail.getSum_bargain_money() / bargainDetail.getBargain_money_max();
                    // Equal totals force exactly 1 so the full-bar branch below gets an exact
                    // match with no rounding drift.
                    if (bargainDetail.getSum_bargain_money() ==bargainDetail.getBargain_money_max()) {
                        scale = 1;
                    }
                    // The orange bar is sized from the grey bar's measured width when the reply is
                    // handled; a 600 px grey bar at scale 0.4 gives 240 px.
                    int setWidth = (int) (ivProgressGrey.getMeasuredWidth() * scale);
                    layoutParams.width=setWidth;
                    // 渲染
                    ivProgressOrange.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams pointParams =
                            (RelativeLayout.LayoutParams) ivProgressPoint.getLayoutParams();
                    int pointWidth = ivProgressPoint.getMeasuredWidth();
                    int setLeft;
                    // A bar narrower than the point keeps the point at the left edge instead of
                    // giving it a negative margin.
                    if (setWidth < pointWidth) {
                        setLeft = 0;
                    } else {
                        // The point sits at the bar's end, shifted 10 px right; with a 240 px bar
                        // and a 40 px point the margin is 210. At scale 1 the shift is dropped so
                        // the point stays inside the grey bar.
                        setLeft = setWidth - pointWidth + 10;
                        if (scale ==1) {
                            setLeft = setWidth - pointWidth;
                        }
                    }
                    pointParams.setMargins(setLeft, 0, 0, 0);
                    ivProgressPoint.setLayoutParams(pointParams);

                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) tvBarginDetailNowPrice.getLayoutParams();
                    int nowPriceWidth = tvBarginDetailNowPrice.getMeasuredWidth();
                    int nowPriceSetLeft;
                    // The current-price label is right-aligned to the orange bar's end when the
                    // bar is wide enough, and otherwise starts at 0.
                    if (setWidth < nowPriceWidth) {
                        nowPriceSetLeft = 0;
                    } else {
                        nowPriceSetLeft = setWidth-nowPriceWidth;
                    }
                    lp.setMargins(nowPriceSetLeft, 0, 0, 0);
                }
            }
        });
        // Called right after the detail request is issued, without waiting for its reply, so the
        // list can fill before or after the detail.
        loadBargainRecords();
    }

    /**
     * For both ids this method takes no action; the buttons only work once the detail callback
     * sets their click listeners.
     */
    @OnClick({R.id.btn_bargain_detail_share,R.id.btn_bargain_detail_buy })
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


     /* 购买商品
    *  */
    private void buyBargain(int id){
        // Sends the stored short token and uid together with the bargain id and the constant 1 to
        // create an order.
        mallApi.createOrderFromBargain(SpUtil.getString("shortToken"),id,1,SpUtil.getString("uid"),
                new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        Gson gson = new Gson();
                        LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                        // Status 0 carries the new order id as a string in data; 115 and 130 show
                        // their own messages, and any other status shows nothing.
                        if (loginBackEntity.getStatus() == 0) {
                            // Integer.parseInt throws NumberFormatException if data is not a whole
                            // number.
                            int buyId = Integer.parseInt(loginBackEntity.getData());
                            Intent intent = new Intent(BargainDetailActivity.this, BillDetailActivity.class);
                            intent.putExtra("id", buyId);
                            startActivity(intent);
                        } else if (loginBackEntity.getStatus()==115) {
                            showToast("该砍价商品不能二次购买");
                        } else if (loginBackEntity.getStatus()==130){
                            showToast("库存不足");
                        }
                    }
                });
    }

    /*
    * 分享窗口
    * */
    private void showShareWindow(final String price,final int countMax,final double moneyMax,final int picId,final int bargainId,final String name,final String propaganda) {
        // Screen width is used below to stretch the dialog across the screen.
        screenHeight = getScreenHeight(this); // 获取屏幕高度
        windowWidth = getScreenWidth(this); // 获取屏幕宽度
        shareView = LayoutInflater.from(this).inflate(R.layout.mall_share_bargain_window, null);
        // A new dialog and inflated view are made on every tap, so nothing from a previous dialog
        // is reused.
        shareDialog = new Dialog(this, R.style.dialog);
        shareDialog.setContentView(shareView);
        WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
        params.width = windowWidth;
        shareDialog.getWindow().setAttributes(params);
        /* Dialog View */
        TextView nowPrice = shareView.findViewById(R.id.tv_share_money_now);
        TextView btnShareBuy = shareView.findViewById(R.id.btn_share_buy);
        TextView tvShareBargin = shareView.findViewById(R.id.tv_share_bargin);
        ImageView ivShareWeixin = shareView.findViewById(R.id.iv_share_weixin);
        ImageView ivShareWeixinPYQ = shareView.findViewById(R.id.iv_share_weixinPYQ);
        ImageView ivShareWeixinSC = shareView.findViewById(R.id.iv_share_weixinSC);
        ImageView ivShareQQ = shareView.findViewById(R.id.iv_share_QQ);
        ImageView ivShareQZONE = shareView.findViewById(R.id.iv_share_QZONE);
        TextView tvCancel = shareView.findViewById(R.id.tv_cancel);

        // Html.fromHtml renders the font tags, so only the price and the counts below show in
        // orange.
        nowPrice.setText(Html.fromHtml("当前价格：<font color='#FF8900'>" + price + "</font>元"));
        tvShareBargin.setText(Html.fromHtml("邀请<font color='#FF8900'>" + countMax + "</font>位好友砍价，即可享受<font color='#FF8900'>" + moneyMax + "</font>元优惠"));

        // bargainId here is the parameter, which the caller fills from getId1(), and it shadows
        // the field of the same name.
        btnShareBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyBargain(bargainId);
            }
        });
        // Only cancel dismisses the dialog; buying or choosing a platform leaves it open.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        // Each of the five platform icons calls shareToPlatform with the same content and only the
        // SHARE_MEDIA value changes.
        ivShareWeixinPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE,picId,bargainId,name,propaganda);
            }
        });
        ivShareWeixinSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN_FAVORITE,picId,bargainId,name,propaganda);
            }
        });
        ivShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.WEIXIN,picId,bargainId,name,propaganda);
            }
        });
        ivShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.QQ,picId,bargainId,name,propaganda);
            }
        });
        ivShareQZONE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SHARE_MEDIA.QZONE,picId,bargainId,name,propaganda);
            }
        });
        shareDialog.show();
    }

    /**
     * 分享砍价页面到指定平台
     */
    private void shareToPlatform(SHARE_MEDIA share_media,int picId,int bargainId,String name,String propaganda){
        // Shown first because the share library may take a moment before the platform app opens.
        showToast("请稍等....");
        // The picture is loaded from the server's picture path using picId; SCALE compression
        // shrinks it to fit the thumbnail.
        UMImage image = new UMImage(context, "https://store.example/WebApi/Public/picture/" + picId);
        //缩略图
        image.compressStyle = UMImage.CompressStyle.SCALE;

        // The id is turned into a string first because MessageFormat would add grouping separators
        // to a number, turning 12345 into "12,345" inside the link.
        String shareUrl = "https://store.example/" + MessageFormat.format("#/sharebargaining/{0}", String.valueOf(bargainId));

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(name);
        web.setThumb(image);
        web.setDescription(propaganda);

        // The web card carries the link, title, thumbnail and description, and results are
        // reported to shareListener.
        new ShareAction(this)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Start, success and cancel are ignored, so the user only gets feedback when sharing fails.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the error message to the failure text, so a null message appears as "null".
            Toast.makeText(context,"分享失败"+t.getMessage(),Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    /**
     * 获取排行榜数据
     */
    private void loadBargainRecords() {
        // Request failures are ignored, so neither the list nor the empty message changes
        // visibility.
        mallApi.getBargainRecord(bargainId,new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(String response, int id) {
                Gson gson = new Gson();
                BargainRecordEntity bargainRecordEntity = gson.fromJson(response, BargainRecordEntity.class);
                if (bargainRecordEntity.getStatus()==0){
                    // The adapter reads this field, so the new list must be assigned before
                    // setupListView builds it.
                    bargainRecords = bargainRecordEntity.getData();
                    // The list is shown only when at least one record exists; an empty list shows
                    // the "no one has bargained yet" text instead.
                    if (bargainRecords.size()>0){
                        mZrcListView.setVisibility(View.VISIBLE);
                        tvNoManBargin.setVisibility(View.GONE);
                        setupListView();
                    } else {
                        mZrcListView.setVisibility(View.GONE);
                        tvNoManBargin.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A non-zero status is treated like an empty list.
                    mZrcListView.setVisibility(View.GONE);
                    tvNoManBargin.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs once per successful non-empty load, so a new adapter replaces any earlier one.
     */
    private void setupListView() {
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {

            }
        });


        // The adapter has no list of its own and reads bargainRecords directly.
        recordAdapter = new BargainRecordAdapter();
        mZrcListView.setAdapter(recordAdapter);
    }

    /**
     * Builds one ranking row per record in list order; the row's rank is its position plus one.
     */
    private class BargainRecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 for a null list so the list view shows no rows.
            return bargainRecords != null ? bargainRecords.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bargainRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // AdapterHelper reuses convertView when given one and inflates the item layout
            // otherwise, so rows can carry earlier styling.
            AdapterHelper adapterHelper = AdapterHelper.get(context, convertView, parent, R.layout.mall_item_list_bargain_gank);
            TextView levelBack = adapterHelper.getView(R.id.tv_list_bargain_gank_count);
            // Positions are 0-based, so position 0 shows rank "1".
            adapterHelper.setText(R.id.tv_list_bargain_gank_count, position + 1 + "");
            // From the fourth row on, the badge is cleared and the text turns dark grey.
            if (position >= 3) {
                levelBack.setBackground(null);
                levelBack.setTextColor(Color.parseColor("#424242"));
            }
            // The top row gets the badge background with white text; rows at positions 1 and 2
            // keep the background and color their view already has.
            if (position == 0) {
                levelBack.setBackgroundResource(R.mipmap.bg_bargain_level);
                levelBack.setTextColor(Color.parseColor("#ffffff"));
            }
            // An empty real name falls back to the username; equals("") is called on the real
            // name, so it must not be null.
            adapterHelper.setText(R.id.tv_list_bargain_gank_name,
                    bargainRecords.get(position).getReal_name().equals("")
                            ? bargainRecords.get(position).getUsername()
                            : bargainRecords.get(position).getReal_name());
            adapterHelper.setText(R.id.tv_list_bargain_gank_time,bargainRecords.get(position).getBargain_datetime());
            adapterHelper.setText(R.id.tv_list_bargain_gank_money,"已砍"+bargainRecords.get(position).getBargain_money()+"元");
            String photo = bargainRecords.get(position).getHead_pic();
            String url = "https://store.example/WebApi/Public/picture/" + photo;
            // A missing or empty head picture shows the placeholder; otherwise the picture path is
            // loaded into the avatar.
            if (photo == null || photo.equals("")){
                adapterHelper.setImageResourceDrawee(R.id.sdv_bargain_head, R.mipmap.place);
            } else {
                adapterHelper.setImageUri(R.id.sdv_bargain_head, url);
            }
            return adapterHelper.getConvertView();
        }
    }

}
