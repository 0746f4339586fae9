/*
 * Fills each grid cell with a goods item's picture, name and price through the base adapter's
 * holder helpers, and makes the cell's buy button send an add-to-cart request. The request carries
 * the stored short token, and its answer is reported only as a toast; no list or selection changes
 * here.
 */
package com.cyronia.juju.mall.page.ShoppingCar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cyronia.juju.R;
import com.cyronia.juju.app.App;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.base.BaseListAdapter;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;

import okhttp3.Call;

/**
 * 商品 GridView，可添加到购物车
 */
public class GoodsGridAdapter extends BaseListAdapter<GoodsDetail.DataBean> {

    /**
     * Read from the application instance when the adapter is built, so App.instance must already
     * be set by then.
     */
    MallApi cartApi = App.instance.mallApi;

    public GoodsGridAdapter(Context context) {
        super(context, R.layout.mall_item_gv_cart);
    }

    @Override
    public void bindViewHolder(BaseListAdapter<GoodsDetail.DataBean>.ViewHolder holder, final GoodsDetail.DataBean item) {

        // Uses the same picture address scheme as the cart rows: the fixed prefix plus the goods'
        // pic id.
        String pic = "https://mall.example/WebApi/Public/picture/" + item.getPic_id();
        holder.setImageUri(R.id.iv_gv_cart, pic);
        holder.setText(R.id.tv_gv_cart_name, item.getName());
        holder.setText(R.id.tv_gv_cart_price, "￥" + item.getPrice());

        //点击添加到购物车
        holder.findView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap adds quantity 1 of this goods id. Status 0 shows the success toast, any
                // other status the server's message, and onFailure the failure toast.
                cartApi.addGoodsToCart(item.getId(), 1, SpUtil.getString("shortToken"),
                        new HttpCallback() {
                    @Override
                    public void onSuccess(String result, int id) {
                        // Only the status and message of the parsed reply are read.
                        BackStatusEntity entity = new Gson().fromJson(result, BackStatusEntity.class);
                        if (entity.getStatus() == 0) {
                            Toast.makeText(context, "成功添加到购物车", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        Toast.makeText(context, "添加到购物车失败", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
    }

}
