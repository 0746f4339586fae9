/*
 * Lists the user's saved shops in a swipeable list whose rows can be removed. It follows the same
 * path as the goods tab: initData loads page 1 from mallApi, stores the rows in items, and
 * setupListView attaches the menu, the listeners and the adapter only while slideListView is
 * bound. The remove callback edits the same items list the adapter reads.
 */
package com.cyronia.juju.mall.page.mine.collect;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.ShopCollectEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopCollectFragment extends BaseFragment {

    @BindView(R.id.lv_cart)
    SlideAndDragListView slideListView;

    /**
     * Replaced by the server's list on success and possibly null afterwards; getCount treats null
     * as empty.
     */
    private List<ShopCollectEntity.DataBean> items = new ArrayList<>();
    Unbinder unbinder;
    private ShopCollectAdapter shopAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview;
    }

    @Override
    protected void initViews(View mRootView) {


    }

    @Override
    protected void initData() {
        // Only the first page of 10 shops is fetched; a non-zero status or an error leaves the
        // list empty.
        mallApi.getFavouriteShopList(1, 10, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onResponse(String result, int id) {
                ShopCollectEntity entity = new Gson().fromJson(result, ShopCollectEntity.class);
                if (entity.getStatus() == 0) {
                    items = entity.getData();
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
        Menu menuCreator = new Menu(true, false, 0);
        menuCreator.addItem(new MenuItem.Builder()
                .setDirection(-1)
                .setText("取消收藏")
                .setTextSize(18)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorMain)))
                .setWidth(240)
                .build());

        slideListView.setMenu(menuCreator);
        slideListView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {

            @Override
            public int onMenuItemClick(View parent, int position, int index, int direction) {
                switch (index) {
                    case 0:
                        // Captured before the request so the reply removes this same shop even if
                        // the list changes meanwhile.
                        final ShopCollectEntity.DataBean item = items.get(position);
                        // The server is told the shop id, and the local row goes only after a
                        // status of 0.
                        mallApi.removeFavouriteShop(item.getShop_id()
                                , SpUtil.getString("shortToken"), new HttpCallback() {
                                    @Override
                                    public void onResponse(String result, int id) {
                                        final LoginBackEntity entity = new Gson().fromJson(result, LoginBackEntity.class);
                                        if (entity.getStatus() == 0) {
                                            items.remove(item);
                                            shopAdapter.notifyDataSetChanged();
                                            if (slideListView != null)
                                                slideListView.closeSlidedItem();
                                        } else {
                                            // Otherwise the row stays and the server's message is
                                            // shown to the user.
                                            showToast(entity.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }
                                });
                        break;
                }
                return 0;
            }
        });

        /**
         * 设置ListViewItem点击事件
         */
        slideListView.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            // Tapping a shop row currently does nothing.
            @Override
            public void onListItemClick(View v, int position) {

            }
        });
        shopAdapter = new ShopCollectAdapter();
        slideListView.setAdapter(shopAdapter);
    }

    private class ShopCollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the row id, so ids shift after a removal.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopCollectEntity.DataBean item = (ShopCollectEntity.DataBean) getItem(position);
            AdapterHelper adapterHelper = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_lv_collect_shop);
            // The row shows only the name, read through getGoods_name.
            adapterHelper.setText(R.id.tv_collect_shop_name, item.getGoods_name());
            return adapterHelper.getConvertView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling slideListView here makes the reply handlers skip view work after the view is
        // gone.
        unbinder.unbind();
    }
}
