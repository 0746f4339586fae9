/*
 * Lists the first page of status-1 orders, each row offering a pay button and a cancel button.
 * initData fetches 20 orders with the saved "shortToken", toggles the empty view and, when the
 * list view is bound, creates the adapter through setupListView; setUserVisibleHint refetches
 * whenever the fragment becomes visible and only notifies an adapter that already exists. Pay and
 * row taps both open BillDetailActivity with the order id, while cancel calls cancelOrder at once,
 * without a dialog, and removes the row when the server answers status 0. onCreateView binds views
 * through ButterKnife and onDestroyView unbinds them.
 */
package com.cyronia.juju.mall.page.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.WaitPayListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.page.mine.view.GoodsView;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

/**
 * 待支付订单
 */

public class WaitPayFragment extends BaseFragment {
    /**
     * Null outside the span between binding in onCreateView and unbinding in onDestroyView, hence
     * the checks in the callbacks.
     */
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;

    @BindView(R.id.ll_no)
    LinearLayout llNo;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview2;
    }

    @Override
    protected void initViews(View view) {


    }

    /**
     * Null until the first successful fetch; each later success replaces it, and a successful
     * cancel removes one entry.
     */
    private List<WaitPayListEntity.DataBean> orders;
    /**
     * Page number for every request, always read together with a page size of 20.
     */
    int pageIndex=1;
    @Override
    protected void initData() {
        // Status 1 selects the orders this page lists; the WaitConmitGetGoodsFragment tab asks for
        // status 2 with the same call.
        BaseFragment.mallApi.getOrderListByStatus(1,pageIndex,20, SpUtil.getString("shortToken"),new HttpCallback(){
            @Override
            public void onFailure(Call call, Exception e, int num) {

            }
            @Override
            public void onSuccess(String response, int num) {
                Gson gson=new Gson();
                final WaitPayListEntity waitPayListEntity=gson.fromJson(response,WaitPayListEntity.class);
                // Any status other than 0 toasts the server message and keeps the orders already
                // shown.
                if (waitPayListEntity.getStatus()==0){
                    orders =waitPayListEntity.getData();
                    if (llNo!=null){
                        llNo.setVisibility(orders.size()==0 ? View.VISIBLE : View.GONE);
                    }
                    // The adapter is created only here, so nothing is listed until a load succeeds
                    // while the view is bound.
                    if (mZrcListView!=null) {
                        setupListView();
                    }
                }else {
                    showToast(waitPayListEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches on every switch to this page, so orders paid or cancelled elsewhere are
        // dropped from the list.
        if (isVisibleToUser) {
                BaseFragment.mallApi.getOrderListByStatus(1,pageIndex,20, SpUtil.getString("shortToken"),new HttpCallback(){
                    @Override
                    public void onFailure(Call call, Exception e, int num) {

                    }
                    @Override
                    public void onSuccess(String response, int num) {
                        Gson gson=new Gson();
                        final WaitPayListEntity waitPayListEntity=gson.fromJson(response,WaitPayListEntity.class);
                        if (waitPayListEntity.getStatus()==0){
                            orders =waitPayListEntity.getData();
                            if (llNo!=null) {
                                llNo.setVisibility(orders.size()==0 ? View.VISIBLE : View.GONE);
                            }
                            // Only refreshes an existing adapter; if setupListView has not run
                            // yet, the orders wait in the field until it does.
                            if (adapter!=null) {
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            showToast(waitPayListEntity.getMessage());
                        }
                    }
                });
        }
    }

    private WaitPayAdapter adapter;

    /**
     * Only the detail id is passed on a row tap, unlike the receive-goods list, which also passes
     * the whole order.
     */
    private void setupListView() {
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(),BillDetailActivity.class);
                intent.putExtra("id", orders.get(position).getId());
                startActivity(intent);
            }
        });
        adapter = new WaitPayAdapter();
        mZrcListView.setAdapter(adapter);

    }

    /**
     * Draws each row from the fragment's orders field, so edits to that list appear after
     * notifyDataSetChanged.
     */
    private class WaitPayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows while orders is null.
            return orders!=null ? orders.size():0;
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Passing convertView lets a row view recycled by ListView be filled again.
            AdapterHelper holder = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_lv_wait_pay);

            holder.setText(R.id.tv_lv_wait_pay_shop_name, orders.get(position).getShop_name());
            holder.setText(R.id.tv_lv_wait_pay_num, "共" + orders.get(position).getGoods_count() + "件商品");
            holder.setText(R.id.tv_lv_wait_pay_money, "￥" + orders.get(position).getMoney());
            //点击事件
            TextView btnPay = holder.getView(R.id.btn_pay);
            TextView btnCancel = holder.getView(R.id.btn_cancel);

            LinearLayout linearLayout = holder.getView(R.id.ll_contain);
            // Clears goods views left from the order this recycled row showed before, so each row
            // lists only its own goods.
            linearLayout.removeAllViews();
            for (WaitPayListEntity.DataBean.GoodsListBean goods : orders.get(position).getGoods_list()) {
                GoodsView view = new GoodsView(getContext(), goods);
                linearLayout.addView(view);
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the cancel request at once using the id captured at bind time.
                    BaseFragment.mallApi.cancelOrder(orders.get(position).getId(), SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e, int num) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response, int num) {
                            Gson gson = new Gson();
                            LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                            // On status 0 the captured position is removed, e.g. cancelling the
                            // first row removes index 0 and moves the rest up; otherwise the
                            // server message is shown and the list stays as is.
                            if (loginBackEntity.getStatus() == 0) {
                                showToast("取消订单成功");
                                orders.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(loginBackEntity.getMessage());
                            }
                        }
                    });
                }
            });
            // Paying goes through the detail screen, the same one a row tap opens.
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(),BillDetailActivity.class);
                    intent.putExtra("id", orders.get(position).getId());
                    startActivity(intent);
                }
            });
            return holder.getConvertView();
        }
    }
    /**
     * Handle from ButterKnife.bind, used by onDestroyView to null the view fields.
     */
    Unbinder binder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onDestroyView() {
        ///---Unbinder——解绑
        super.onDestroyView();
        // Nulls mZrcListView and llNo, which the fetch callbacks check before touching the UI.
        binder.unbind();
    }
}
