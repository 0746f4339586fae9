/*
 * initData asks for the first list page and, whether it succeeds or fails, calls initList to
 * install the header and footer, the refresh, load-more and click listeners, the adapter and a
 * HomeHeadView. From then on a pull-down runs refreshGoods, which reloads that first page and
 * replaces goodsList, and reaching the end runs loadMoreGoods, which appends the page at
 * pageIndex. After every successful load, load-more is restarted if the page had items and stopped
 * if it was empty. The list callbacks return early once mZrcListView is null, which happens after
 * onDestroyView unbinds the views.
 */
package com.cyronia.juju.mall.page.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.util.Logger;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;
import zrc.widget.SimpleHeader;

/**
 * Home page: a pull-to-refresh product list, 10 items per request, under a header view. pageIndex
 * is the next page to request, and lastPageCount is the size of the most recent page.
 */
public class HomeFragement extends BaseFragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView; callbacks test mZrcListView to tell whether the view still exists.
     */
    @BindView(R.id.lv_home)
    ZrcListView mZrcListView;

    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    /**
     * Page 1 of the same goods list feeds HomeHeadView's special goods row, so this list starts at
     * page 2 and pageIndex is 3 after it loads.
     */
    private int pageIndex;
    /**
     * Backs GoodsAdapter and the item click handler; refreshGoods clears it, the other loads
     * append to it.
     */
    private List<GoodsDetail.DataBean> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    private int lastPageCount;

    /**
     * Kept so onDestroyView can release the views bound in onCreateView.
     */
    Unbinder unbinder;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_home;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which supplies the root that the @BindView ids are
        // searched under.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        toolBarTitle.setText("聚e聚商城");
    }

    @Override
    protected void initData() {
        mallApi.getGoodsList(2, 10, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (mZrcListView == null) {
                    return;
                }
                pageIndex = 3;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // A response Gson cannot parse as GoodsDetail throws here inside the callback,
                // before initList runs.
                GoodsDetail entity = gson.fromJson(response, GoodsDetail.class);
                if (entity.getData() != null) {
                    goodsList.addAll(entity.getData());
                    lastPageCount = entity.getData().size();
                } else {
                    // A null data list counts as an empty page, which stops load-more below.
                    lastPageCount = 0;
                }

                // List setup waits for the first response or failure, so the listeners, adapter
                // and header view exist only once the request has ended.
                initList();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                if (hasMore()) {
                    mZrcListView.startLoadMore();
                } else {
                    mZrcListView.stopLoadMore();
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mZrcListView == null) {
                    return;
                }
                // The list is set up empty, so a pull-to-refresh can load it again.
                initList();
                showToast("加载失败");
            }
        });

    }

    /**
     * True after any non-empty page, even a short one: a page of 4 items still triggers one more
     * request, and only a page of 0 stops loading.
     */
    private boolean hasMore() {

        return lastPageCount > 0;
    }


    private void initList() {

        // Each call builds a new adapter and adds another HomeHeadView, which starts its own four
        // requests, so it runs once, from one initData callback.
        SimpleHeader headerView = new SimpleHeader(getContext());
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        headerView.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorMain));
        mZrcListView.setHeadable(headerView);

        //设置加载更多的样式(可选)
        zrc.widget.SimpleFooter footerView = new zrc.widget.SimpleFooter(getContext());
        footerView.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorMain));
        mZrcListView.setFootable(footerView);

        //设置列表项出现动画（可选）
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        //下拉刷新事件回调（可选）
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refreshGoods();

            }
        });
        //设置加载更多（可选）
        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMoreGoods();
            }
        });

        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Position 0 is the header row, so list positions are one ahead of goodsList:
                // position 3 opens the product at index 2.
                if (position > 0) {
                    int goodsId = goodsList.get(position - 1).getId();
                    Intent intent = new Intent(getContext(), GoodDtailActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                }
            }


        });


        goodsAdapter = new GoodsAdapter();
        mZrcListView.setAdapter(goodsAdapter);
        // The header loads its banner, goods rows and categories by itself in its constructor.
        HomeHeadView homeHeadView = new HomeHeadView(getContext(), getFragmentManager());

        mZrcListView.addHeaderView(homeHeadView);

    }

    private void loadMoreGoods() {
        // pageIndex advances only on success, so after a failure the next load-more asks for the
        // same page again.
        mallApi.getGoodsList(pageIndex, 10, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.printError(e.getMessage());
                if (mZrcListView == null) {
                    return;
                }
                mZrcListView.setLoadMoreSuccess();
                showToast("加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (mZrcListView == null) {
                    return;
                }
                pageIndex++;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GoodsDetail goodsDetail = gson.fromJson(response, GoodsDetail.class);
                if (goodsDetail.getData() != null) {
                    // Appends to what is already shown, unlike refreshGoods, which replaces the
                    // list.
                    goodsList.addAll(goodsDetail.getData());
                    lastPageCount = goodsDetail.getData().size();
                } else {
                    lastPageCount = 0;
                }
                goodsAdapter.notifyDataSetChanged();
                mZrcListView.setLoadMoreSuccess();
                if (hasMore()) {
                    mZrcListView.startLoadMore();
                } else {
                    mZrcListView.stopLoadMore();
                }
            }
        });
    }

    private void refreshGoods() {
        // Reloads the first list page and resets pageIndex to 3, so load-more continues from the
        // start.
        mallApi.getGoodsList(2, 10, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (mZrcListView == null) {
                    return;
                }
                pageIndex = 3;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GoodsDetail myEntity = gson.fromJson(response, GoodsDetail.class);
                if (myEntity.getData() != null) {
                    // The old items are cleared only when new data arrived; a null data list keeps
                    // them on screen but still stops load-more.
                    goodsList.clear();
                    goodsList.addAll(myEntity.getData());
                    lastPageCount = myEntity.getData().size();
                } else {
                    lastPageCount = 0;
                }


                goodsAdapter.notifyDataSetChanged();
                // Ends the pull-down state only after the adapter has been told about the new
                // items.
                mZrcListView.setRefreshSuccess();

                if (hasMore()) {
                    mZrcListView.startLoadMore();
                } else {
                    mZrcListView.stopLoadMore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mZrcListView == null) {
                    return;
                }
                mZrcListView.setRefreshSuccess();
                showToast("加载失败");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so requests still pending return without touching
        // the list.
        unbinder.unbind();
    }


    /**
     * Item ids are plain positions, so the same id refers to a different product after
     * refreshGoods replaces the list.
     */
    private class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList != null ? goodsList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return goodsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            AdapterHelper helper = AdapterHelper.get(getContext(), view, viewGroup, R.layout.mall_item_list_search);

            helper.setText(R.id.tv_name, goodsList.get(position).getName());
            helper.setText(R.id.tv_content, goodsList.get(position).getPropaganda());
            helper.setText(R.id.tv__price, "￥" + goodsList.get(position).getPrice());
            helper.setText(R.id.tv__price_old, "￥" + goodsList.get(position).getLocal_price());
            // The reward is rate × price, to the cent: rate "0.1" with price 50 shows 5.00.
            // parseDouble throws on a rate that is not a number.
            helper.setText(R.id.tv_back_money, "奖励￥" + new DecimalFormat("######0.00").format(Double.parseDouble(goodsList.get(position).getReturn_money_rate())
                    * goodsList.get(position).getPrice()));
            TextView tv__price_old = (TextView) helper.getView(R.id.tv__price_old);
            // Set on every bind, so the old price is struck through whichever view the row is
            // given.
            tv__price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The picture id is appended to the same picture base path HomeHeadView uses for
            // banner images.
            helper.setImageUri(R.id.sdv, "https://mall.example/WebApi/Public/picture/" + goodsList.get(position).getPic_id());

            ImageButton btnBuy = (ImageButton) helper.getView(R.id.btn_buy);
            // A new listener is attached on each bind, so a reused row's button adds the product
            // now at this position, one unit, with the stored shortToken.
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mallApi.addGoodsToCart(goodsList.get(position).getId(), 1, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                             HomeFragement.this.showToast("添加到购物车失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            com.google.gson.Gson gson=new com.google.gson.Gson();
                            BackStatusEntity backStatusEntity=gson.fromJson(response,BackStatusEntity.class);
                            // Status 0 means the item was added; any other status shows the
                            // server's message instead.
                            if (backStatusEntity.getStatus()==0){
                                Toast.makeText(getContext(),"成功添加到购物车",Toast.LENGTH_SHORT).show();

                            }else{
                                 showToast(backStatusEntity.getMessage());
                            }


                        }
                    });

                }
            });


            return helper.getConvertView();

        }
    }

}
