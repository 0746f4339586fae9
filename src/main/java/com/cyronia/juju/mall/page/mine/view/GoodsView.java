/*
 * Shows one goods row, holding a title, specification, price, count and picture, inside a
 * LinearLayout built from either a wait-pay list item or an order-detail item. Each constructor
 * stores its bean and at once calls the matching bind method. That method inflates the shared bill
 * layout into this view, fills the text fields and starts a Glide picture load. The two bind paths
 * read the same getters from different bean types, so they produce identical rows.
 */
package com.cyronia.juju.mall.page.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.OrderDetailEntity;
import com.cyronia.juju.mall.bean.WaitPayListEntity;

public class GoodsView extends LinearLayout {
    Context context;
    /**
     * Only one of these two beans is set per instance, chosen by the constructor used; the other
     * stays null and is never read.
     */
    private WaitPayListEntity.DataBean.GoodsListBean waitPayGoods;
    private OrderDetailEntity.DataBean.GoodsListBean orderGoods;

    public GoodsView(Context context, WaitPayListEntity.DataBean.GoodsListBean waitPayGoods) {
        super(context);
        this.waitPayGoods = waitPayGoods;
        this.context = context;

        bindWaitPayGoods();
    }

    public GoodsView(Context context, OrderDetailEntity.DataBean.GoodsListBean orderGoods) {
        super(context);
        this.orderGoods = orderGoods;
        this.context = context;

        bindOrderGoods();
    }

    private void bindWaitPayGoods() {
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout, so the findViewById calls below search this view's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.mall_item_lv_bill, this, true);
        TextView billTitle = (TextView) findViewById(R.id.tv_lv_bill_title);
        TextView billContent = (TextView) findViewById(R.id.tv_lv_bill_content);
        TextView price = (TextView) findViewById(R.id.tv_lv_bill_price);
        TextView goodCount = (TextView) findViewById(R.id.tv_goods_count);
        ImageView picIV = (ImageView) findViewById(R.id.iv_lv_bill);

        billTitle.setText(waitPayGoods.getName());
        billContent.setText(waitPayGoods.getSpecification());
        // The price gets a "￥" prefix and the count an "x" prefix, so price 12.5 and count 2 read
        // "￥12.5" and "x2".
        price.setText("￥" + waitPayGoods.getPrice());
        goodCount.setText("x" + waitPayGoods.getGoods_count());
        // The picture address is a fixed prefix with pic_id appended; the placeholder stays
        // visible until the image loads, and then it is center-cropped with a cross-fade.
        Glide.with(context).load("https://eshop.example/WebApi/Public/picture/" + waitPayGoods.getPic_id()).centerCrop().crossFade().placeholder(R.mipmap.place).into(picIV);
    }

    /**
     * Same layout and formatting as bindWaitPayGoods; only the source bean type differs.
     */
    private void bindOrderGoods() {
        LayoutInflater.from(getContext()).inflate(R.layout.mall_item_lv_bill, this, true);
        TextView billTitle = (TextView) findViewById(R.id.tv_lv_bill_title);
        TextView billContent = (TextView) findViewById(R.id.tv_lv_bill_content);
        TextView price = (TextView) findViewById(R.id.tv_lv_bill_price);
        TextView goodCount = (TextView) findViewById(R.id.tv_goods_count);
        ImageView picIV = (ImageView) findViewById(R.id.iv_lv_bill);

        billTitle.setText(orderGoods.getName());
        billContent.setText(orderGoods.getSpecification());
        price.setText("￥" + orderGoods.getPrice());
        goodCount.setText("x" + orderGoods.getGoods_count());
        Glide.with(context).load("https://eshop.example/WebApi/Public/picture/" + orderGoods.getPic_id()).centerCrop().crossFade().placeholder(R.mipmap.place).into(picIV);
    }

}
