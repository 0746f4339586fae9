/*
 * Inflates the order-totals footer into itself and fills it from one order and a given reward
 * discount. Its two payment checkboxes exclude each other, and the one checked last sets payType,
 * which callers read through getType.
 */
package com.cyronia.juju.mall.page.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.OrderDetailEntity;

import org.greenrobot.eventbus.EventBus;

public class BillListBottomView extends LinearLayout {

    private OrderDetailEntity.DataBean order;
    Context context;
    CheckBox wechatBox, alipayBox;
    /**
     * 0 until a box is checked, then 1 or 2 depending on the box checked last; unchecking a box
     * leaves it unchanged.
     */
    int payType;
    TextView couponsCountText;
    TextView couponsText;
    double discount;


    public int getType() {
        return payType;
    }

    /**
     * The discount argument is only shown as text. The total line adds money and postage without
     * subtracting it, so 18.5 and 2 show a total of 20.5.
     */
    public BillListBottomView(Context context, OrderDetailEntity.DataBean order, double discount) {
        super(context);
        this.order = order;
        this.discount = discount;
        this.context = context;
        initView();
    }


    private void initView() {
        EventBus.getDefault().register(this);
        // Attaching with the third argument true makes this view the root, so each findViewById
        // below searches the inflated footer.
        LayoutInflater.from(getContext()).inflate(R.layout.mall_item_confirm_bill_lv_bottom, this, true);

        wechatBox = (CheckBox) findViewById(R.id.checkbox_wechat);
        alipayBox = (CheckBox) findViewById(R.id.checkbox_zhifubao);
        wechatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other box fires that box's listener with false, which does
                // nothing, so the two listeners never call each other back and forth.
                if (isChecked) {
                    alipayBox.setChecked(false);
                    payType =1;
                }
            }
        });
        alipayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wechatBox.setChecked(false);
                    payType =2;
                }
            }
        });
        ((TextView) findViewById(R.id.tv_good_allPrice)).setText("￥" + order.getMoney());
        ((TextView) findViewById(R.id.tv_yunfei)).setText(order.getPostage() == 0 ? "包邮" : "￥" + order.getPostage());
        ((TextView) findViewById(R.id.tv_pay_money)).setText("总价：￥" + (order.getMoney() + order.getPostage()));
        ((TextView) findViewById(R.id.tv_zhekou)).setText("-￥" + discount);
        ((TextView) findViewById(R.id.tv_manjian)).setText("-￥" + 0.00);
        ((TextView) findViewById(R.id.tv_jiangli)).setText("+￥" + order.getReturn_money());

        LinearLayout couponsLayout = (LinearLayout) findViewById(R.id.ll_coupons);
        couponsCountText = (TextView) findViewById(R.id.tv_coupons_count);
        couponsText = (TextView) findViewById(R.id.tv_coupons_text);
        couponsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
