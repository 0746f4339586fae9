/*
 * Shows a paged list of goods of one type, taken with its title from the launching intent, and
 * lets the user open a goods detail or add one unit to the cart. initData fetches page one, then
 * setupListView installs header, footer, listeners and the adapter, after which pull-to-refresh
 * runs refreshData and load-more runs loadMoreData. All three requests share goodsList, pageIndex
 * and lastPageSize: pageIndex names the next page to ask for, and lastPageSize, the size of the
 * latest page, decides through hasMore whether load-more stays on. Every request asks for ten
 * items per page.
 */
package com.cyronia.juju.mall.page.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsListByTypeEneity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.Logger;
import com.cyronia.juju.mall.util.SpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;
import zrc.widget.SimpleHeader;

public class GoodsListByTypeActivity extends BaseActivity {

    /**
     * Created in setupListView; refresh and load-more call notifyDataSetChanged on it, which works
     * because their listeners are registered in the same method that creates it.
     */
    private GoodsAdapter adapter;
    /**
     * Rows shown by the adapter in server order: load-more appends to it, refresh replaces it, and
     * clicks and the buy button index it by list position.
     */
    private List<GoodsListByTypeEneity.DataBean> goodsList = new ArrayList<>();
    /**
     * Next page number to request: 1 before the first load, 2 after it succeeds, 3 after one
     * successful load-more. A failed request leaves it unchanged, so the next load-more asks for
     * the same page again.
     */
    private int pageIndex;
    /**
     * Category id from the "type" extra; 0 when the extra is missing.
     */
    private int goodsType;

    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Item count of the most recent page, or 0 when its data was null. A page of even one item
     * keeps hasMore true, so only an empty or null page turns load-more off.
     */
    private int lastPageSize;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview2;
    }

    /**
     * Shows the toolbar with its back button and reads the category and title from the intent; a
     * missing "name" extra leaves a null title.
     */
    @Override
    protected void initViews() {
        toolbar.setVisibility(View.VISIBLE);
        toolBarBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        goodsType = intent.getIntExtra("type", 0);
        String title = intent.getStringExtra("name");


        toolBarTitle.setText(title);


    }

    @Override
    protected void initData() {
        // Starts from the first page; the response handler moves it to 2.
        pageIndex = 1;

        Logger.printError("type "+goodsType);

        // First page load. The list view listeners and adapter are only built once this request
        // answers or fails, so refresh and load-more cannot start before then.
        mallApi.getGoodsListByType(goodsType, pageIndex, 10, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Advanced before parsing, so the first load-more asks for page 2.
                pageIndex++;
                GoodsListByTypeEneity goodsListByTypeEneity = new Gson().fromJson(response, GoodsListByTypeEneity.class);

                // A null data field counts as an empty page: nothing is added and load-more is
                // turned off.
                if (goodsListByTypeEneity.getData() != null) {
                    goodsList.addAll(goodsListByTypeEneity.getData());
                    lastPageSize=goodsListByTypeEneity.getData().size();
                }else {
                    lastPageSize=0;
                }

                // Also run on failure, so the list gets its pull-to-refresh listener and the user
                // can retry by pulling down.
                setupListView();
                if (hasMore()) {
                    mZrcListView.startLoadMore();
                } else {
                    mZrcListView.stopLoadMore();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                setupListView();
                showToast("加载失败");
            }
        });
    }
    /**
     * True while the last page had any items; a short page such as 4 of 10 still counts as more.
     */
    private boolean hasMore() {
        return lastPageSize > 0;
    }

    /**
     * Sets the header and footer styles, the bottom-in item animation, the refresh, load-more and
     * click listeners, and a new adapter over goodsList.
     */
    private void setupListView() {
        SimpleHeader header = new SimpleHeader(mContext);
        header.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        header.setCircleColor(ContextCompat.getColor(mContext, R.color.colorMain));
        mZrcListView.setHeadable(header);

        //设置加载更多样式
        zrc.widget.SimpleFooter footerView = new zrc.widget.SimpleFooter(mContext);
        footerView.setCircleColor(ContextCompat.getColor(mContext, R.color.colorMain));
        mZrcListView.setFootable(footerView);
        // 设置列表项出现动画
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // 下拉刷新事件回调
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refreshData();
            }
        });
        // 加载更多事件回调
        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMoreData();
            }
        });
        // ListView的每项点击事件
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView listView, View convertView, int position, long id) {
                // position indexes goodsList directly, so the list and adapter must stay in step;
                // the detail screen receives the goods id under "id".
                int goodsId = goodsList.get(position).getId();
                Intent intent = new Intent(mContext, GoodDtailActivity.class);
                intent.putExtra("id",goodsId);
                startActivity(intent);
            }
        });


        adapter = new GoodsAdapter();
        mZrcListView.setAdapter(adapter);
    }

    /**
     * Requests the page at pageIndex and appends it; on success pageIndex advances and
     * setLoadMoreSuccess ends the footer's loading state before load-more is turned on or off.
     */
    private void loadMoreData() {
        mallApi.getGoodsListByType(goodsType, pageIndex, 10, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                pageIndex++;
                GoodsListByTypeEneity goodsListByTypeEneity = new Gson().fromJson(response, GoodsListByTypeEneity.class);
                if (goodsListByTypeEneity.getData() != null) {
                    goodsList.addAll(goodsListByTypeEneity.getData());
                    lastPageSize=goodsListByTypeEneity.getData().size();
                }else {
                    lastPageSize=0;
                }
                adapter.notifyDataSetChanged();
                mZrcListView.setLoadMoreSuccess();

                if (hasMore()) {
                    mZrcListView.startLoadMore();
                } else {
                    mZrcListView.stopLoadMore();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the loading state without touching pageIndex or the list, so the next
                // attempt retries the same page.
                mZrcListView.setLoadMoreSuccess();
                showToast("加载失败");
            }
        });


    }

    /**
     * Always asks for page 1 whatever pageIndex holds, then sets pageIndex to 2 so load-more
     * continues from the second page.
     */
    private void refreshData() {
        mallApi.getGoodsListByType(goodsType, 1, 10, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                pageIndex = 2;
                GoodsListByTypeEneity goodsListByTypeEneity = new Gson().fromJson(response, GoodsListByTypeEneity.class);
                // When data is null the old list stays on screen while load-more is turned off.
                if (goodsListByTypeEneity.getData() != null) {
                    // the first page replaces the current list
                    goodsList.clear();
                    goodsList.addAll(goodsListByTypeEneity.getData());
                    lastPageSize=goodsListByTypeEneity.getData().size();
                }else {
                    lastPageSize=0;
                }
                adapter.notifyDataSetChanged();
                mZrcListView.setRefreshSuccess();
                if (hasMore()) {
                    mZrcListView.startLoadMore();
                } else {
                    mZrcListView.stopLoadMore();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the refresh animation and keeps the current list and pageIndex.
                mZrcListView.setRefreshSuccess();
                showToast("加载失败");
            }
        });


    }


    //适配器
    private class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goodsList != null ? goodsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills each row through AdapterHelper from the item at position: name, current price,
         * struck-through local price, reward, picture by pic_id and a buy button. The click
         * listener is set anew on every call, so a reused row acts on the goods it now shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdapterHelper helper = AdapterHelper.get(mContext, convertView, parent, R.layout.mall_item_lv_selected);
            helper.setText(R.id.tv_lv_jingxuan_title, goodsList.get(position).getName());
            helper.setText(R.id.tv_lv_jingxuan_price, "￥" + goodsList.get(position).getPrice());
            helper.setText(R.id.tv_lv_jingxuan_price_old, "￥" + goodsList.get(position).getLocal_price());

            // Reward is return_money_rate parsed as a double times price, to two decimals. For
            // example, a rate of "0.05" and a price of 200 gives 10.00.
            helper.setText(R.id.tv_lv_jingxuan_num, "奖励￥" + new DecimalFormat("######0.00").format(Double.parseDouble(goodsList.get(position).getReturn_money_rate()) * goodsList.get(position).getPrice()));
            TextView textView = helper.getView(R.id.tv_lv_jingxuan_price_old);
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
            // The picture is loaded from a fixed server prefix followed by the item's pic_id.
            helper.setImageUri(R.id.iv_lv_jingxuan, "https://mall.example/WebApi/Public/picture/" + goodsList.get(position).getPic_id());
            ImageButton btn_buy = helper.getView(R.id.btn_buy);

            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds quantity 1 of this goods with the stored "shortToken"; status 0 means
                    // success, any other status shows the server's message.
                    mallApi.addGoodsToCart(goodsList.get(position).getId(), 1, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            BackStatusEntity backStatusEntity = new Gson().fromJson(response, BackStatusEntity.class);

                            if (backStatusEntity.getStatus() == 0) {
                                Toast.makeText(mContext, "成功添加到购物车", Toast.LENGTH_SHORT).show();
                            } else {
                                showToast(backStatusEntity.getMessage());
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("添加到购物车失败");
                        }
                    });
                }
            });


            return helper.getConvertView();
        }

    }
}
