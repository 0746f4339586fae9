/*
 * Shows the detail page of one paid order that the caller passes in the intent, either as
 * shipped-but-not-received or, when the "key" extra is true, as already received. initViews fills
 * the address, prices, goods rows and shipping status from the order. initData then loads the
 * courier company list, matches the order's company code to get its display name, and only after
 * that asks for the latest tracking entry. Taps open the full tracking page, return to the mall
 * home, or confirm receipt with the server. The courier callbacks and the click handler all read
 * the order field that initViews sets.
 */
package com.cyronia.juju.mall.page.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.CourierEntity;
import com.cyronia.juju.mall.bean.LastCourierInfo;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.WaitPayListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.mine.view.GoodsView;
import com.cyronia.juju.mall.util.SpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BillPayedActivity extends BaseActivity {


    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_isfahuo)
    TextView tvIsfahuo;
    @BindView(R.id.tv_wuliu_name)
    TextView tvWuliuName;
    @BindView(R.id.tv_wuliu_info)
    TextView tvWuliuInfo;
    @BindView(R.id.tv_wuliu_time)
    TextView tvWuliuTime;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phoneNum)
    TextView tvAddressPhoneNum;
    @BindView(R.id.tv_address_dizhi)
    TextView tvAddressDizhi;
    @BindView(R.id.tv_lv_wait_pay_shop_name)
    TextView tvLvWaitPayShopName;
    @BindView(R.id.ll_contain)
    LinearLayout llContain;
    @BindView(R.id.tv_good_allPrice)
    TextView tvGoodAllPrice;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_check_num)
    TextView tvCheckNum;
    @BindView(R.id.rl_wuliu)
    RelativeLayout rlWuliu;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_bill_detail_payed;
    }

    /**
     * Read from the intent in initViews. initData later writes the matched courier name into it,
     * and the tracking-row tap passes this same object on to TrackInfoActivity.
     */
    private WaitPayListEntity.DataBean order;
    /**
     * Taken from the "key" extra and false when absent. When true, initViews hides the check code
     * and both buttons and shows the received label.
     */
    private Boolean received=false;
    /**
     * Filled in step with courierCodes, so index i of each list refers to the same company.
     */
    private List<String> courierNames = new ArrayList<>();
    private List<String> courierCodes = new ArrayList<>();
    /**
     * Goods money plus postage minus discount, computed once in initViews.
     */
    private double payMoney;//订单实际付款
    private int orderId;

    @Override
    protected void initViews() {
        toolBarTitle.setText("订单详情");
        // The caller must put a WaitPayListEntity.DataBean under "data". The getId call two lines
        // down dereferences it.
        order = (WaitPayListEntity.DataBean) getIntent().getSerializableExtra("data");
        received=getIntent().getBooleanExtra("key",false);
        orderId=order.getId();
        //收货地址。。
        tvAddressName.setText(order.getReceive_name());
        tvAddressPhoneNum.setText(order.getReceive_mobile());
        tvAddressDizhi.setText(order.getReceive_address());
        tvLvWaitPayShopName.setText(order.getShop_name());
        tvGoodAllPrice.setText("￥" + order.getMoney());
        // A postage of exactly 0 shows the free-shipping label instead of a price.
        tvYunfei.setText(order.getPostage() == 0 ? "包邮" : "￥" + order.getPostage());
        // For example, money 100, postage 10 and discount 5 give 105. The pattern below always
        // prints two decimals and at least one integer digit, so this shows 105.00 and 0.5 shows
        // 0.50.
        payMoney = order.getPostage() + order.getMoney() - order.getDiscount();
        DecimalFormat df = new DecimalFormat("######0.00");
        tvPayMoney.setText("实付款：￥" + df.format(payMoney));
        tvOrderNum.setText("订单编号：" + order.getOrder_code());
        tvCheckNum.setText("校验码：" + order.getCheck_code());
        // Adds one GoodsView per item, appended to llContain in list order.
        for (WaitPayListEntity.DataBean.GoodsListBean goods : order.getGoods_list()) {
            GoodsView goodsView = new GoodsView(context, goods);
            llContain.addView(goodsView);
        }
        // The shipped label needs a track number that is non-null, non-empty and not the literal
        // "测试". Otherwise the layout's default text stays.
        if (order.getTrack_num() != null && !order.getTrack_num().equals("") && !order.getTrack_num().equals("测试")) {
            tvIsfahuo.setText("卖家已发货");
        }
        //和已收货界面相比区别
        if (received) {
            tvCheckNum.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            tvIsfahuo.setText("已确认收货");
        }
    }


    @Override
    protected void initData() {
        // onError is empty, so on failure the courier name and latest-entry fields keep their
        // layout defaults.
        mallApi.getTrackCompanies(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                CourierEntity courierEntity = gson.fromJson(response, CourierEntity.class);
                // Only status 0 is handled. Any other status also skips the tracking request
                // below.
                if (courierEntity.getStatus() == 0) {
                    for (CourierEntity.DataBean company : courierEntity.getData()) {
                        courierNames.add(company.getName());
                        courierCodes.add(company.getCode());
                        // Calls equals on the order's track_com, so it must be non-null here. A
                        // match shows the name and stores it on the order for the tracking page.
                        if (order.getTrack_com().equals(company.getCode())) {
                            tvWuliuName.setText("快递公司：" + company.getName());
                            order.setTrack_name(company.getName());
                        }
                    }
                    // Nested inside the company-list success path, so it runs only after that list
                    // has been read.
                    mallApi.getRecentTrackInfo(order.getTrack_com(), order.getTrack_num(), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Makes the tracking row stop responding to taps when the latest-entry
                            // request fails.
                            rlWuliu.setClickable(false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            LastCourierInfo lastCourierInfo = gson.fromJson(response, LastCourierInfo.class);
                            tvWuliuInfo.setText(lastCourierInfo.getContext());
                            // The time is expected as date, "T", time. For example "aTb" is shown
                            // as "a b"; a value with no "T" has no index 1.
                            if (lastCourierInfo.getFtime() != null)
                                tvWuliuTime.setText(lastCourierInfo.getFtime().split("T")[0] + " " + lastCourierInfo.getFtime().split("T")[1]);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.rl_wuliu,R.id.btn_cancel,R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wuliu:
                // Passes the order object, including any courier name set in initData.
                Intent intent=new Intent(context,TrackInfoActivity.class);
                intent.putExtra("data",order);
                startActivity(intent);
                break;
            case R.id.btn_cancel:
                // Opens the mall home and closes this page.
                startActivity(new Intent(context,MallHomeActivity.class));
                finish();
                break;
            case R.id.btn_pay:
                // Confirms receipt for orderId using the saved "shortToken". Status 0 shows a
                // toast and closes the page; any other status shows the server message and stays.
                mallApi.settleOrder(orderId, SpUtil.getString("shortToken"), new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                        if (loginBackEntity.getStatus() == 0) {
                            showToast("确认收货");
                            finish();
                        } else {
                            showToast(loginBackEntity.getMessage());
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding happens after super.onCreate returns, so the annotated view fields are
        // usable from then on.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
