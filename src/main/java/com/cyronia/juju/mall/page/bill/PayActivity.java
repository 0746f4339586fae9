/*
 * Pays one order. The order id, discount, coupon id and display amount come from the intent. The
 * user picks WeChat or Alipay with two checkboxes that clear each other, and the buy button sends
 * applyPay with that choice. On success the server data either becomes a WeChat pay request or is
 * handed to an Alipay PayTask on a worker thread, whose result returns to a Handler that shows the
 * outcome. The activity is registered with EventBus from initViews until onDestroy, so a posted
 * TextHolder event also shows the red-packet dialog.
 */
package com.cyronia.juju.mall.page.bill;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.custom.dialog.RedPacketsDialog;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkboxWechat;
    @BindView(R.id.checkbox_zhifubao)
    CheckBox checkboxZhifubao;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_pay;
    }

    /**
     * Set only by the checkbox listeners. Its value is read again when the applyPay response
     * arrives.
     */
    private int payType = -1;//支付方式(1微信、2支付宝)

    /**
     * Message code that links the Alipay worker thread's message to the matching case in the
     * handler.
     */
    private static final int ALIPAY_FLAG = 1234;

    private IWXAPI wxApi;
    /**
     * Taken from the "discount" extra and sent unchanged to applyPay.
     */
    private double discount = 0;
    /**
     * Coupon id from "coupons_id" (0 when absent), sent to applyPay as a string.
     */
    int couponsId = 0;
    private int orderId;

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy, so TextHolder events reach onPayEvent for this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        toolBarTitle.setText("订单支付");
        // Stays -1 when the caller omits "order_id", and is then sent as "-1".
        orderId = getIntent().getIntExtra("order_id", -1);
        discount = getIntent().getDoubleExtra("discount", 0);
        couponsId=getIntent().getIntExtra("coupons_id",0);
        tvPayMoney.setText(getIntent().getStringExtra("money")+"元");
        // The two boxes uncheck each other. Unchecking a box drops its way.
        checkboxWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the other box fires its listener first. For example, checking
                    // WeChat while Alipay is on: the Alipay listener sees payType 2 and sets -1,
                    // then this line sets 1, so the final value is 1.
                    checkboxZhifubao.setChecked(false);
                    payType = 1;
                } else if (payType == 1) {
                    payType = -1;
                }
            }
        });
        checkboxZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkboxWechat.setChecked(false);
                    payType = 2;
                } else if (payType == 2) {
                    payType = -1;
                }
            }
        });
    }
    @OnClick(R.id.btn_buy)
    public void onClick() {
        // The local IP address is looked up on every tap, even when no payment way is chosen.
        String ipAddress = MallApi.getLocalIpAddress(context);
        // payType is -1 while no box is checked.
        if (payType != 1 && payType != 2) {
            showToast("请选择支付方式");
        } else {
            mallApi.applyPay(orderId + "", discount, payType, SpUtil.getString("shortToken"), ipAddress,couponsId+"", new HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    final LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                    if (loginBackEntity.getStatus() == 0) {
                        if (payType == 1) {
                            wxApi = WXAPIFactory.createWXAPI(context, null);
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq payReq;
                            try {
                                // A JSONException here is only printed. No request is sent and the
                                // user gets no message.
                                payReq=mallApi.parsePayRequest(loginBackEntity.getData());
                                wxApi.sendReq(payReq);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (payType == 2) {
                            //支付宝
                            handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case ALIPAY_FLAG: {
                                            PayResult payResult = new PayResult((String) msg.obj);
                                            // The return value is not used; only the status string
                                            // below picks the branch.
                                            payResult.getResult();
                                            String resultStatus = payResult.getResultStatus();
                                            // Alipay status "9000" shows success and the dialog,
                                            // "8000" shows that the result is still being
                                            // confirmed, and any other value shows failure.
                                            if (TextUtils.equals(resultStatus, "9000")) {
                                                showToast("支付成功");
                                                showPaySuccessDialog();
                                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                                showToast("支付结果确认中");
                                            } else {
                                                showToast("支付失败");
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            };

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // PayTask.pay blocks until the Alipay flow ends, so it runs on
                                    // this separate thread and posts its result string back
                                    // through the handler.
                                    PayTask alipay = new PayTask(PayActivity.this);
                                    String result = alipay.pay(loginBackEntity.getData(), true);
                                    Message msg = new Message();
                                    msg.what = ALIPAY_FLAG;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }else {
                        // A non-zero status shows the server message and closes the page without
                        // starting any payment.
                        showToast(loginBackEntity.getMessage());
                        finish();
                    }
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler;

    /**
     * Shared by the Alipay success branch and onPayEvent.
     */
    private void showPaySuccessDialog(){
        RedPacketsDialog dialog = new RedPacketsDialog(context,R.style.dialog);
        dialog.show();
    }

    /**
     * Shows the same dialog as Alipay success whenever a TextHolder event is posted while the
     * activity is registered.
     */
    @Subscribe
    public void onPayEvent(TextHolder event){
        showPaySuccessDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so no dialog is opened after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
