/*
 * Lists the goods of one category in a two-column pull-to-refresh grid, ten items per request. The
 * category id comes from the launching intent. initData loads the first page, pull-down refresh
 * reloads page 1, and reaching the end fetches the next page. All three paths share page, the next
 * page to request, and lastCount, the size of the last batch, which decides when the no-more
 * footer appears.
 */
package com.cyronia.juju.mall.page.type;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import butterknife.OnClick;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.GoodsListByTypeEneity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.other.SearchActivity;
import com.cyronia.juju.mall.page.type.adapter.GoodsTypeGridHolder;

import okhttp3.Call;

public class GoodsListByTypesActivity extends BaseActivity {


    RefreshRecyclerView recyclerView;
    private GoodsListAdapter adapter;
    /**
     * Category id from the "type" extra; 0 when the extra is missing.
     */
    private int typeId;
    /**
     * Next page to request. After a first load or refresh it is 2; each load-more response then
     * raises it by one, even when that response carries no data.
     */
    private int page;
    private int lastCount;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_type_goodslist;
    }

    @Override
    protected void initViews() {
        typeId = getIntent().getIntExtra("type", 0);

        initRecyclerView();
    }

    @Override
    protected void initData() {
        page = 1;
        mallApi.getGoodsListByType(typeId, page, 10, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {

                GoodsListByTypeEneity data = new Gson().fromJson(s, GoodsListByTypeEneity.class);
                // A first load with data replaces the list and moves page from 1 to 2; null data
                // leaves page at 1 and lastCount at 0.
                if (data.getData() != null) {

                    page++;
                    adapter.clear();
                    adapter.addAll(data.getData());
                    lastCount = data.getData().size();
                } else {
                    lastCount = 0;
                }
                if (!hasData()) {
                    recyclerView.showNoMore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });


    }

    /**
     * Looks only at the latest batch. A batch of 4 after a full batch of 10 still counts as having
     * data, and the footer appears only once a batch is empty or null.
     */
    private boolean hasData() {
        return lastCount > 0;
    }

    private void initRecyclerView() {
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);

        // Two columns; each cell is a GoodsTypeGridHolder created by GoodsListAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoodsListAdapter(context);
        //设置加载动画
        recyclerView.setSwipeRefreshColors(0xFFFF8900, 0xFFF8422A, 0xFFAA9868);
        recyclerView.setAdapter(adapter);
        //下拉刷新
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {

                // Both actions show the spinner before their request; each response path, success
                // or error, dismisses it.
                recyclerView.showSwipeRefresh();
                refreshData();

            }
        });
        //上拉加载更多
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                recyclerView.showSwipeRefresh();
                loadMore();

            }
        });
    }

    private void loadMore() {
        // Requests the current page, so after initData has loaded page 1 the first call asks for
        // page 2. If that batch holds 10 items, page becomes 3 and lastCount 10; a later empty
        // batch sets lastCount to 0 and shows the footer.
        mallApi.getGoodsListByType(typeId, page, 10, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                recyclerView.dismissSwipeRefresh();
                showToast("加载失败");
            }

            @Override
            public void onResponse(String s, int id) {

                page++;

                GoodsListByTypeEneity data = new Gson().fromJson(s, GoodsListByTypeEneity.class);
                if (data.getData() != null) {
                    adapter.addAll(data.getData());
                    lastCount = data.getData().size();
                } else {

                    lastCount = 0;
                }
                adapter.notifyDataSetChanged();
                recyclerView.dismissSwipeRefresh();
                if (!hasData()) {
                    recyclerView.showNoMore();
                }
            }

        });
    }

    private void refreshData() {
        // Always requests page 1 and on response resets page to 2, so the next load-more continues
        // after the reloaded first page. The adapter is cleared only when the new data is
        // non-null.
        mallApi.getGoodsListByType(typeId, 1, 10, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                recyclerView.dismissSwipeRefresh();
                showToast("加载失败");
            }

            @Override
            public void onResponse(String s, int id) {
                page = 2;

                GoodsListByTypeEneity data = new Gson().fromJson(s, GoodsListByTypeEneity.class);
                if (data.getData() != null) {
                    adapter.clear();
                    adapter.addAll(data.getData());
                    lastCount = data.getData().size();
                } else {
                    lastCount = 0;
                }
                adapter.notifyDataSetChanged();
                recyclerView.dismissSwipeRefresh();
                if (!hasData()) {
                    recyclerView.showNoMore();
                }
            }

        });
    }


    @OnClick(R.id.search)
    public void onClick() {
        startActivity(new Intent(context, SearchActivity.class));
    }


    /**
     * Adapter for the grid; every view type gets the same holder.
     */
    class GoodsListAdapter extends RecyclerAdapter<GoodsListByTypeEneity.DataBean> {

        public GoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<GoodsListByTypeEneity.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new GoodsTypeGridHolder(context, parent);
        }
    }
}
