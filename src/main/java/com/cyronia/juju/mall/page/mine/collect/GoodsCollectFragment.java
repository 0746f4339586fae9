/*
 * Lists the user's saved goods in a swipeable list and lets each row be removed or opened.
 * initData requests the first page from mallApi; on success it stores the rows in items and, if
 * the view is still bound, setupListView attaches the swipe menu, the click listeners and the
 * adapter. The adapter, the removal callback and the row click all read the same items list, so
 * positions in the list match indexes in items. onCreateView binds slideListView and onDestroyView
 * nulls it, which is why the network callbacks check it for null.
 */
package com.cyronia.juju.mall.page.mine.collect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.GoodsCollectEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GoodsCollectFragment extends BaseFragment{


    @BindView(R.id.lv_cart)
    SlideAndDragListView slideListView;

    /**
     * Replaced wholesale by the server's list on a successful load; may become null if the
     * response carries no data, which getCount guards against.
     */
    private List<GoodsCollectEntity.DataBean> items = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Null until the first successful load, and only used by the remove callback, which cannot
     * fire before setupListView has set it.
     */
    private GoodsCollectAdapter goodsAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview;
    }
    @Override
    protected void initViews(View mRootView) {


    }

    @Override
    protected void initData() {
        // Asks for page 1 with 10 rows; no later pages are requested, so at most that first page
        // is shown.
        mallApi.getFavouriteGoodsList(1, 10, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onResponse(String result, int id) {
                GoodsCollectEntity entity = new Gson().fromJson(result, GoodsCollectEntity.class);
                // A status of 0 means success; any other status, and any error in onError, leaves
                // the list empty and without a menu.
                if (entity.getStatus() == 0){
                    items = entity.getData();
                    // Menu, listeners and adapter are created only after the first successful
                    // response, and only while the view is still bound.
                    if (slideListView != null)
                        setupListView();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void setupListView() {
        // One swipe menu shared by every row, with a single remove button.
        Menu menuCreator = new Menu(true, false, 0);
        menuCreator.addItem(new MenuItem.Builder()
                .setDirection(-1)
                .setText("取消收藏")
                .setTextSize(18)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorMain)))
                .setWidth(280)
                .build());

        slideListView.setMenu(menuCreator);
        slideListView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {

            @Override
            public int onMenuItemClick(View parent, int position, int index, int direction) {
                switch (index) {
                    case 0:
                        // The item is read now, not when the reply arrives, so the removal drops
                        // the first entry equal to this object even if positions shift in between.
                        final GoodsCollectEntity.DataBean item = items.get(position);
                        mallApi.removeFavouriteGoods(item.getGoods_id()
                                , SpUtil.getString("shortToken"), new HttpCallback() {
                                    @Override
                                    public void onResponse(String result, int id) {
                                        LoginBackEntity entity = new Gson().fromJson(result, LoginBackEntity.class);
                                        if (entity.getStatus() == 0) {
                                            items.remove(item);
                                            // Refreshes the rows from the shortened list; the
                                            // swiped row is then closed only if the view is still
                                            // bound.
                                            goodsAdapter.notifyDataSetChanged();
                                            if (slideListView != null)
                                                slideListView.closeSlidedItem();
                                        }else {
                                            // On a non-zero status the row stays in place and the
                                            // server's message is shown.
                                            showToast(entity.getMessage());
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                    }
                                });
                        break;
                }
                // Returns 0 for every button and index.
                return 0;
            }
        });

        /**
         * 设置ListViewItem点击事件
         */
        slideListView.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                Intent intent = new Intent(getContext(), GoodDtailActivity.class);
                // The detail screen receives the goods id under the key "id", taken from the row
                // at the tapped position.
                intent.putExtra("id",items.get(position).getGoods_id());
                startActivity(intent);
            }
        });
        goodsAdapter = new GoodsCollectAdapter();
        slideListView.setAdapter(goodsAdapter);
    }

    private class GoodsCollectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null items list shows as an empty list rather than throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids change when a row above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsCollectEntity.DataBean item = (GoodsCollectEntity.DataBean) getItem(position);
            // Passes convertView so AdapterHelper can reuse a recycled row instead of inflating
            // the row layout again.
            AdapterHelper adapterHelper = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_lv_collect_goods);
            adapterHelper.setText(R.id.tv_lv_cart_name, item.getGoods_name());
            adapterHelper.setText(R.id.tv_lv_cart_price, "￥" + item.getPrice());
            // The image address is the fixed picture path followed by the row's pic id.
            String picUrl = "https://e-shop.example/WebApi/Public/picture/" + item.getPic_id();

            // Decoded as a bitmap and handed to adapterHelper when ready. The target is the row's
            // image view, so a recycled row drops its earlier load and image; on failure it stays
            // empty.
            Glide.with(getContext())
                    .load(picUrl)
                    .asBitmap()
                    .into(new BitmapImageViewTarget(adapterHelper.getView(R.id.iv_cart_lv)) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            adapterHelper.setImageBitmap(R.id.iv_cart_lv,resource);
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Leaves failure handling to BitmapImageViewTarget; no placeholder or
                            // retry is set here.
                            super.onLoadFailed(e, errorDrawable);

                        }
                    });

            return adapterHelper.getConvertView();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class creates the view fills slideListView before any network
        // reply can use it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears slideListView so late network replies skip setupListView and closeSlidedItem.
        unbinder.unbind();
    }
}
