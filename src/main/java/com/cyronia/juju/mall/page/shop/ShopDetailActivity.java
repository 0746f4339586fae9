/*
 * Shows one shop passed in as a serializable extra and lets the user enter an amount to pay it.
 * initViews fills the name and optional address and remembers the shop id. The commit click checks
 * the amount, sends createOrderFromShop with the stored token, and on status 0 opens
 * BillDetailActivity for the returned bill id.
 */
package com.cyronia.juju.mall.page.shop;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.ShopListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.util.DecimalInputFilter;
import com.cyronia.juju.mall.util.SpUtil;

import okhttp3.Call;

public class ShopDetailActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.shangjiajieshao)
    TextView shangjiajieshao;
    @BindView(R.id.et_get_cash)
    EditText etGetCash;
    @BindView(R.id.btn_commit)
    TextView btnCommit;


    /**
     * Id of the shop from the "data" extra, sent with each order.
     */
    private int shopId;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_shop_detail;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("商家详情");

        // setFilters replaces any filters the layout set, so DecimalInputFilter is the only one on
        // the amount field.
        InputFilter[] filters = {new DecimalInputFilter()};
        etGetCash.setFilters(filters);


        // The extra must be present; ShopListFragment puts a ShopListEntity.DataBean under "data".
        ShopListEntity.DataBean shop = (ShopListEntity.DataBean) getIntent().getSerializableExtra("data");
        String picUrl = "https://mall.example/WebApi/Public/picture/" + shop.getPic_id();
        Uri uri = Uri.parse(picUrl);
        shopId = shop.getId();
        tvShopName.setText(shop.getShop_name());
        // A null or empty address leaves the address view as the layout defines it.
        if (shop.getShop_address() != null && !(shop.getShop_address().equals(""))){
            tvShopAddress.setText("地址："+shop.getShop_address());
        }


        shangjiajieshao.setVisibility(View.GONE);

    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // Empty or whitespace-only input shows one prompt; an amount of zero or less shows
        // another. The leading "0" makes a lone "." (which the filter lets through) read as 0.
        if (!TextUtils.isEmpty(etGetCash.getText().toString().trim())) {
            // Examples: "12.5" becomes "012.5", that is 12.5, and is sent; "0" becomes "00", that
            // is 0, and falls to the amount prompt.
            double money = Double.valueOf("0" + etGetCash.getText().toString().trim());
            if (money>0){
                mallApi.createOrderFromShop(shopId, money, SpUtil.getString("shortToken"), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        BackStatusEntity statusEntity = new Gson().fromJson(response, BackStatusEntity.class);
                        // Only status 0 goes on to the bill screen; any other status shows
                        // nothing.
                        if (statusEntity.getStatus() == 0) {
                            Object billIdValue = statusEntity.getData().get(0);
                            String billIdText = billIdValue == null ? "" : billIdValue.toString();
                            // Example: a bill id that arrives as 37.0 turns into the text "37.0",
                            // is split at the dot to "37", and parses to 37.
                            int billId = Integer.parseInt(billIdText.split("\\.")[0]);//返回的数据带小数点，截去小数部分

                            Intent intent = new Intent(ShopDetailActivity.this, BillDetailActivity.class);
                            // BillDetailActivity receives the bill id under "id" and a fixed
                            // "shop" value of 99.
                            intent.putExtra("id", billId).putExtra("shop",99);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败");
                    }
                });
            }else {
                showToast("输入金额大于0");
            }
        }else {
            showToast("请输入金额");
        }
    }
}
