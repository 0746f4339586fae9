/*
 * Shows the confirm-order screen for one order: it loads the order and the user's first saved
 * address, fills the goods list and totals, and works out the amount to pay before handing over to
 * PayActivity. initData sends the order-detail and address-list requests side by side. The order
 * callback then fetches the account to size the reward deduction, and only after that enables the
 * commit button and wires the reward switch. The reward switch and a chosen coupon exclude each
 * other, and both write the shared discount and payMoney fields. An address only counts once
 * checkAddress has the server accept it, and onClick checks this through addressId.
 */
package com.cyronia.juju.mall.page.bill;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.AddressListEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.OrderDetailEntity;
import com.cyronia.juju.mall.bean.UserCountInfo;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.mine.AddressListActivity;
import com.cyronia.juju.mall.page.mine.coupons.ChooseCouponsActivity;
import com.cyronia.juju.mall.page.mine.view.GoodsView;
import com.cyronia.juju.mall.util.SpUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 确认订单界面
 */

public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phoneNum)
    TextView tvAddressPhoneNum;
    @BindView(R.id.tv_address_dizhi)
    TextView tvAddressDizhi;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.btn_commit_bill)
    TextView btnCommitBill;
    @BindView(R.id.tv_bottom_discount)
    TextView tvBottomDiscount;
    @BindView(R.id.switch_btn)
    Switch switchBtn;
    @BindView(R.id.ll_goodslist)
    LinearLayout llGoodslist;
    @BindView(R.id.tv_money_real_bottom)
    TextView tvMoneyRealBottom;

    /**
     * Coupon row views, looked up in showOrderInfo; they stay null until the order detail has
     * loaded.
     */
    private LinearLayout couponsLayout;
    private TextView couponsTextView;
    private TextView couponsCountView;
    private List<Map<String, String>> areas;
    /**
     * Stays -1 until the server accepts an address in checkAddress, and goes back to -1 when it
     * rejects a later one or the request fails. onClick refuses to continue while it is -1.
     */
    int addressId = -1;
    private int orderId;
    private List<OrderDetailEntity.DataBean.GoodsListBean> goodsList;
    /**
     * totalPrice is order money plus postage. discount is the reward deduction sent to
     * PayActivity, and is 0 whenever a coupon is chosen or the switch is off. payAmount is only
     * used for the coupon total.
     */
    double totalPrice,discount=0,payAmount;
    /**
     * Two-decimal amount string passed to PayActivity; null until the account reply or a coupon
     * choice sets it.
     */
    String payMoney;
      private OrderDetailEntity.DataBean orderData;
    /**
     * maxDiscount is the order's cap on reward use. usedReward is the smaller of that cap and the
     * user's reward balance, and it is copied back into discount when the switch is turned on
     * again.
     */
    double maxDiscount = 0, usedReward = 0;
    /**
     * Chosen coupon id, 0 when none has been picked; it is sent to PayActivity as is.
     */
    int couponsId=0;
    /**
     * When this is 99, initData skips the check that can disable coupons and rewards.
     */
    int shopId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_confirm_bill;
    }

    @Override
    protected void initViews() {
        // orderId and shopId fall back to -1 when the extras are missing; every request on this
        // screen is keyed by orderId.
        orderId = getIntent().getIntExtra("id", -1);
        shopId = getIntent().getIntExtra("shop", -1);
        toolBarTitle.setText("确认订单");
        areas = SpUtil.getMapList(context, "area");
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillDetailActivity.this, AddressListActivity.class);
                intent.putExtra("key", "key");
                // The chosen address comes back as a serializable "data" extra, which
                // onActivityResult handles.
                startActivityForResult(intent, 99);
            }
        });
        // Kept unclickable until the account reply in initData has set the reward deduction and
        // payMoney.
        btnCommitBill.setClickable(false);
    }

    /**
     * Reads orderData, so it may only run after initData has stored the order detail; it also
     * caches the coupon views that the result and switch handlers use.
     */
    private void showOrderInfo() {
        couponsLayout = (LinearLayout) findViewById(R.id.ll_coupons);
        couponsCountView = (TextView) findViewById(R.id.tv_coupons_count);
        couponsTextView = (TextView) findViewById(R.id.tv_coupons_text);
        ((TextView) findViewById(R.id.tv_good_allPrice)).setText("￥" + orderData.getMoney());
        ((TextView) findViewById(R.id.tv_yunfei)).setText(orderData.getPostage() == 0 ? "包邮" : "￥" + orderData.getPostage());
        ((TextView) findViewById(R.id.tv_pay_money)).setText("总价：￥" + (orderData.getMoney() + orderData.getPostage()));
        ((TextView) findViewById(R.id.tv_manjian)).setText("-￥" + 0.00);
        ((TextView) findViewById(R.id.tv_jiangli)).setText("+￥" + orderData.getReturn_money());

        // The coupon picker receives money plus postage as the order total and reports back with
        // result code 100.
        couponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseCouponsActivity.class);
                intent.putExtra("money", orderData.getMoney() + orderData.getPostage());
                startActivityForResult(intent, 100);
                showToast("优惠券和奖励金只能选择一项作为抵扣");
            }
        });


    }

    /**
     * Dispatches on resultCode only. RESULT_OK carries an address, and 100
     * carries a chosen coupon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // A RESULT_OK with no "data" extra leaves the shown address untouched.
            AddressListEntity.DataBean dataBean = (AddressListEntity.DataBean) data.getSerializableExtra("data");
            if (dataBean != null) {
                String address = dataBean.getAddress();
                tvAddressDizhi.setText(address);
                tvAddressName.setText(dataBean.getName());
                tvAddressPhoneNum.setText(dataBean.getMobile());
                // The newly shown address is not usable until the server accepts it.
                checkAddress(dataBean.getId());
            }
        }else if(100==resultCode){
            // Locks the reward switch so it cannot apply a reward on top of the coupon.
            switchBtn.setClickable(false);
            // Worked example: totalPrice 30.00 and a coupon worth 10 give payAmount 20.0, which is
            // shown and stored as "20.00".
            payAmount = totalPrice;
            couponsCountView.setText("(已选择)");
            couponsTextView.setText("-￥"+data.getDoubleExtra("money",0));
            couponsId = data.getIntExtra("id",0);
            // 优惠券和奖励金只能选一项：选了优惠券就不再抵扣奖励金
            discount = 0;
            payAmount = payAmount-data.getDoubleExtra("money",0);
            // The pattern pads to two decimals and keeps at least one integer digit, so 0.5
            // becomes "0.50".
            DecimalFormat decimalFormat=new DecimalFormat("######0.00");//格式化小数
            tvMoneyRealBottom.setText("实付款：￥" + decimalFormat.format(payAmount));
            payMoney = decimalFormat.format(payAmount);
        }
    }

    //检测地址是否可用
    private void checkAddress(final int id) {
        // addressId becomes id on status 0. A rejected address or a failed request sets it back to
        // -1, so the earlier address is not committed while this one is shown.
        mallApi.fillReceiveInfo(orderId + "", id, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                addressId = -1;
            }

            @Override
            public void onResponse(String response, int requestId) {
                // Status 0 means the address was accepted for this order; any other status shows
                // the server's message.
                LoginBackEntity checkResult = new Gson().fromJson(response, LoginBackEntity.class);
                if (checkResult.getStatus() == 0) {
                    addressId =id;
                } else {
                    addressId = -1;
                    showToast(checkResult.getMessage());
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Runs alongside getReceiveList below, and either reply can arrive first; the address
        // check depends only on orderId, so the order of replies does not matter to it.
        mallApi.getOrderDetail(orderId, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OrderDetailEntity orderDetailEntity = new Gson().fromJson(response, OrderDetailEntity.class);
                if (orderDetailEntity.getStatus() == 0) {
                    // One GoodsView is appended per goods item, in the order the server returns
                    // them.
                    goodsList = orderDetailEntity.getData().getGoods_list();
                    for (OrderDetailEntity.DataBean.GoodsListBean goodsListBean : goodsList) {
                        llGoodslist.addView(new GoodsView(BillDetailActivity.this.context, goodsListBean));
                    }
                    orderData = orderDetailEntity.getData();
                    showOrderInfo();
                    // Example: money 18.5 and postage 2 give totalPrice 20.5.
                    totalPrice = orderDetailEntity.getData().getPostage() + orderDetailEntity.getData().getMoney();
                    maxDiscount = orderDetailEntity.getData().getDiscount();
                    // Outside shop 99, coupons and the reward switch are disabled when the order
                    // money is below the first item's price. This reads item 0, so it expects at
                    // least one goods item.
                    if(shopId!=99){
                        if(orderData.getMoney()<orderData.getGoods_list().get(0).getPrice()){
                            couponsLayout.setClickable(false);
                            switchBtn.setClickable(false);
                            couponsCountView.setText("(不可用)");
                        }
                    }

                    // Nested here so that maxDiscount and totalPrice are already set when the
                    // reward is sized.
                    mallApi.getUserAccountInfo(SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            UserCountInfo userCountInfo = new Gson().fromJson(response, UserCountInfo.class);
                            if (userCountInfo.getStatus() == 0) {
                                if (userCountInfo.getData().size() > 0) {
                                    UserCountInfo.DataBean dataBean = userCountInfo.getData().get(0);
                                    // Together the three branches set discount and usedReward to
                                    // the smaller of the cap and the balance: cap 5 with balance 3
                                    // gives 3, and cap 5 with balance 8 gives 5.
                                    if (maxDiscount < dataBean.getR_money()) {
                                        discount = maxDiscount;
                                        usedReward = maxDiscount;
                                    } else if (maxDiscount > dataBean.getR_money()) {
                                        discount = dataBean.getR_money();
                                        usedReward = dataBean.getR_money();
                                    } else if (maxDiscount == dataBean.getR_money()) {
                                        discount = dataBean.getR_money();
                                        usedReward = dataBean.getR_money();
                                    }
                                    tvBottomDiscount.setText("使用奖励金抵扣￥：" + usedReward);
                                    ((TextView) findViewById(R.id.tv_zhekou)).setText("-￥" + discount);
                                    final DecimalFormat decimalFormat=new DecimalFormat("######0.00");//格式化小数
                                    // With totalPrice 20.5 and discount 3, this shows and stores
                                    // "17.50".
                                    tvMoneyRealBottom.setText("实付款：￥" + decimalFormat.format(totalPrice-discount));
                                    payMoney = decimalFormat.format(totalPrice-discount);
                                    // Registered only here, so toggling the switch before the
                                    // account reply changes nothing.
                                    switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            // Switching off clears the reward deduction and
                                            // reopens the coupon row. Switching on restores
                                            // usedReward and locks the coupon row.
                                            if (!isChecked) {
                                                discount = 0;
                                                tvMoneyRealBottom.setText("实付款：￥" + decimalFormat.format(totalPrice-discount));
                                                payMoney = decimalFormat.format(totalPrice-discount);
                                                couponsLayout.setClickable(true);
                                            } else {
                                                discount = usedReward;
                                                tvMoneyRealBottom.setText("实付款：￥" + decimalFormat.format(totalPrice-discount));
                                                payMoney = decimalFormat.format(totalPrice-discount);
                                                couponsLayout.setClickable(false);
                                                showToast("优惠券和奖励金只能选择一项作为抵扣");
                                            }
                                        }
                                    });
                                    // Reached only when the account reply has status 0 and at
                                    // least one entry; otherwise the commit button stays
                                    // unclickable.
                                    btnCommitBill.setClickable(true);
                                }
                            }
                        }
                    });

                }
            }
        });
        // Shows and checks the first saved address. With no saved address, the user must pick one
        // through rlAddress.
        mallApi.getReceiveList(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressListEntity addressListEntity = new Gson().fromJson(response, AddressListEntity.class);
                if (addressListEntity.getStatus() == 0) {
                    if (addressListEntity.getData().size() > 0) {
                        AddressListEntity.DataBean dataBean = addressListEntity.getData().get(0);

                        String address = dataBean.getAddress();
                        tvAddressDizhi.setText(address);
                        tvAddressName.setText(dataBean.getName());
                        tvAddressPhoneNum.setText(dataBean.getMobile());
                        checkAddress(dataBean.getId());
                    }
                }
            }
        });
    }


    @OnClick(R.id.btn_commit_bill)
    public void onClick() {
        // discount and couponsId are sent together. After a coupon choice discount is 0, and
        // without a coupon couponsId is 0.
        if (addressId != -1) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("discount", discount);
            intent.putExtra("coupons_id", couponsId);
            intent.putExtra("money", payMoney);
            startActivity(intent);
        } else {
            showToast("请选择地址");
        }
    }
}
