/*
 * Builds one hot-selling goods row from a GoodsDetail.DataBean. The constructor inflates
 * mall_item_lv_hot into itself, then fills in the picture, title, slogan, current price,
 * struck-through old price and a reward amount. Tapping the row container opens GoodDtailActivity
 * with the goods id. initViews must run before bindData, which writes into the views that
 * initViews looks up.
 */
package com.cyronia.juju.mall.page.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;

import java.text.DecimalFormat;

/**
 * 热销商品
 */
public class HotGoods extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Held only for binding; the click handler uses goodsId, which is copied from it.
     */
    private GoodsDetail.DataBean goods;
    private ImageView picture;
    private TextView title, slogan, price, oldPrice, backMoney;
    private int goodsId;
    private LinearLayout container;

    public HotGoods(Context context, GoodsDetail.DataBean goods) {
        super(context);
        this.context = context;
        this.goods = goods;
        initViews();
        bindData();
    }

    private void initViews() {
        // With attachToRoot set to true, the inflated layout becomes this LinearLayout's child, so
        // the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.mall_item_lv_hot, this, true);
        picture = (ImageView) findViewById(R.id.iv_lv_hot);
        title = (TextView) findViewById(R.id.tv_lv_hot_title);
        price  = (TextView) findViewById(R.id.tv_lv_hot_price);
        oldPrice = (TextView) findViewById(R.id.tv_lv_hot_price_old);
        backMoney = (TextView) findViewById(R.id.tv_lv_hot_back_money);
        slogan = (TextView) findViewById(R.id.tv_lv_hot_name);
        container = (LinearLayout) findViewById(R.id.ll_all);
        container.setOnClickListener(this);
    }

    private void bindData() {
        // The image URL is the fixed picture path plus the goods' pic_id. The placeholder shows
        // until Glide finishes loading.
        Glide.with(context).load("https://mall.example/WebApi/Public/picture/" + goods.getPic_id()).centerCrop().placeholder(R.mipmap.place).into(picture);
        title.setText(goods.getName());
        slogan.setText(goods.getPropaganda());
        price.setText("￥" + goods.getPrice());
        oldPrice.setText("￥" + goods.getLocal_price());
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        // The reward is the return_money_rate string parsed as a double, times the price, kept to
        // two decimals. Rate "0.05" with price 100 gives "5.00", and with price 9 gives "0.45". A
        // null or non-numeric rate makes parseDouble throw, which aborts construction.
        backMoney.setText("奖励￥:" + new DecimalFormat("######0.00").format(Double.parseDouble(goods.getReturn_money_rate()) *goods.getPrice()));
        goodsId = goods.getId();
    }

    @Override
    public void onClick(View v) {
        // Only the container has this listener, so the ll_all case is the only one ever reached.
        switch (v.getId()) {
            case R.id.ll_all:
                Intent intent = new Intent(context, GoodDtailActivity.class);
                intent.putExtra("id", goodsId);
                context.startActivity(intent);
                break;
        }
    }
}
