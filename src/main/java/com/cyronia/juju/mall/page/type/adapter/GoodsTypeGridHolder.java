/*
 * Fills one grid cell with a goods entry from a by-type listing, and opens that entry's detail
 * screen when the cell is tapped. The constructor hands the grid item layout to the base holder,
 * and onInitializeView then looks up the cell's views into fields. setData depends on those
 * fields, so it must run after that lookup. onItemViewClick uses the activity kept at construction
 * to start the detail screen.
 */
package com.cyronia.juju.mall.page.type.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.GoodsListByTypeEneity;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;

import cn.lemon.view.adapter.BaseViewHolder;

import java.text.DecimalFormat;

public class GoodsTypeGridHolder extends BaseViewHolder<GoodsListByTypeEneity.DataBean> {
    /**
     * Kept from construction; it is both the Intent's context and the caller of startActivity on a
     * tap.
     */
    private Activity activity;
    private TextView nameText,priceText,oldPriceText,backMoneyText;
    private SimpleDraweeView image;


    public GoodsTypeGridHolder(Activity activity, ViewGroup parent) {
        super(parent, R.layout.mall_item_list_grid_type);
        this.activity = activity;

    }

    @Override
    public void setData(GoodsListByTypeEneity.DataBean data) {
        super.setData(data);

        nameText.setText(data.getName());

        priceText.setText("\uffe5"+data.getPrice());

        oldPriceText.setText("\uffe5"+data.getLocal_price());
        // setFlags replaces the paint's whole flag set instead of adding to it, so only
        // strike-through stays on for this text.
        oldPriceText.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );

        // Reward equals price times the parsed rate to the cent, e.g. rate "0.05" at price 200 gives
        // 10.00. A rate that is not a number throws NumberFormatException.
        backMoneyText.setText("\u5956\u52b1\uffe5"+new DecimalFormat("######0.00").format(Double.parseDouble(data.getReturn_money_rate())*(data.getPrice())));

        // The image address is the fixed picture path with the entry's pic id appended; the drawee
        // view loads it.
        Uri imgUri = Uri.parse("https://mall.example/WebApi/Public/picture/"+data.getPic_id());
        image.setImageURI(imgUri);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        nameText = (TextView) findViewById(R.id.tv_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        oldPriceText = (TextView) findViewById(R.id.tv_old_price);
        backMoneyText = (TextView) findViewById(R.id.tv_back_money);


        image = (SimpleDraweeView) findViewById(R.id.sdv);
    }

    @Override
    public void onItemViewClick(GoodsListByTypeEneity.DataBean data) {
        super.onItemViewClick(data);

        Intent intent = new Intent(activity, GoodDtailActivity.class);
        // The detail screen receives the entry's id as an extra under the key "id".
        intent.putExtra("id",data.getId());
        activity.startActivity(intent);

    }
}
