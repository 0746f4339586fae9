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

import cn.lemon.view.a.b_2;

import java.text.DecimalFormat;

public class GoodsTypeGridHolder extends b_2<GoodsListByTypeEneity.DataBean> {
    private Activity activity;
    private TextView nameText,priceText,oldPriceText,backMoneyText;
    private SimpleDraweeView image;


    public GoodsTypeGridHolder(Activity activity, ViewGroup parent) {
        super(parent, R.layout.mall_item_list_grid_type);
        this.activity = activity;

    }

    @Override
    public void a(GoodsListByTypeEneity.DataBean data) {
        super.a(data);

        nameText.setText(data.getName());

        priceText.setText("\uffe5"+data.getPrice());

        oldPriceText.setText("\uffe5"+data.getLocal_price());
        // The strike-through marks the old price. setFlags replaces the paint's whole flag set
        // rather than adding to it.
        oldPriceText.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );

        // Reward equals price times the parsed rate to the cent, e.g. rate "0.05" at price 200 gives
        // 10.00. A rate that is not a number throws NumberFormatException.
        backMoneyText.setText("\u5956\u52b1\uffe5"+new DecimalFormat("######0.00").format(Double.parseDouble(data.getReturn_money_rate())*(data.getPrice())));

        // The picture id is appended to a fixed picture path.
        Uri imgUri = Uri.parse("https://mall.example/WebApi/Public/picture/"+data.getPic_id());
        image.setImageURI(imgUri);
    }

    @Override
    public void a() {
        super.a();
        nameText = (TextView) a(R.id.tv_name);
        priceText = (TextView) a(R.id.tv_price);
        oldPriceText = (TextView) a(R.id.tv_old_price);
        backMoneyText = (TextView) a(R.id.tv_back_money);


        image = (SimpleDraweeView) a(R.id.sdv);
    }

    @Override
    public void b(GoodsListByTypeEneity.DataBean data) {
        super.b(data);

        // The clicked item's id is passed under the "id" extra.
        Intent intent = new Intent(activity, GoodDtailActivity.class);
        intent.putExtra("id",data.getId());
        activity.startActivity(intent);

    }
}
