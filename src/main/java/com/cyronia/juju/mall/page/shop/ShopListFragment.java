/*
 * Lists shops in a fragment: initData fetches up to one hundred shops in one request and keeps
 * those with a non-empty name. setupListView then installs the adapter and a click listener that
 * opens ShopDetailActivity for the chosen shop. The views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.cyronia.juju.mall.page.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.ShopListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class ShopListFragment extends BaseFragment {
    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the two must pair up,
     * as a second unbind throws.
     */
    Unbinder unbinder;


    @BindView(R.id.lv_selected)
    ZrcListView mZrcListView;


    private ShopAdapter shopAdapter;
    private int pageIndex;
    /**
     * Shops with a non-null, non-empty name, cleared before each fill so positions match the
     * adapter rows.
     */
    private List<ShopListEntity.DataBean> shops = new ArrayList<>();
    /**
     * Count of shops kept after filtering, e.g. 100 received with 3 unnamed gives 97.
     */
    private int listSize;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_selected;
    }


    /**
     * Binds the annotated fields to the inflated view before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(View inflateView) {
        toolBarTitle.setText("优选商城");


    }

    @Override
    protected void initData() {
        pageIndex = 1;
        // Page 1 with size 100: shops past the first hundred are not requested.
        mallApi.getShopList(pageIndex, 100, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                pageIndex++;

                List<ShopListEntity.DataBean> data = new Gson().fromJson(response, ShopListEntity.class).getData();
                shops.clear();
                for (int i = 0; i < data.size(); i++) {
                    // null is checked before equals, so an unnamed entry is skipped rather than
                    // read.
                    if (!(data.get(i).getShop_name()==null)){
                        if (!(data.get(i).getShop_name().equals(""))){
                            shops.add(data.get(i));
                        }
                    }

                }

                listSize=shops.size();
                // The adapter and click listener exist only after a successful response.
                setupListView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private boolean hasMore() {
        return listSize > 0;
    }

    private void setupListView() {
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // ListView的每项点击事件
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView listView, View convertView, int position, long id) {
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                // The DataBean is Serializable. ShopDetailActivity reads it back under the "data"
                // key.
                bundle.putSerializable("data", shops.get(position));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        shopAdapter = new ShopAdapter();
        mZrcListView.setAdapter(shopAdapter);
    }


    /**
     * Releases the bindings when the view goes, since the fragment can outlive its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



    private class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shops != null ? shops.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row shows the shop name and a picture from the fixed server prefix followed by
         * pic_id.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdapterHelper helper = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_lv_collect_shop);

            helper.setText(R.id.tv_collect_shop_name, shops.get(position).getShop_name());
            helper.setImageUri(R.id.sdv_mine_head, "https://mall.example/WebApi/Public/picture/" + shops.get(position).getPic_id());

            return helper.getConvertView();
        }
    }
}
