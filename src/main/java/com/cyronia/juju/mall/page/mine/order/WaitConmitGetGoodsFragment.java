/*
 * Shows the user's status-2 orders as a list whose rows offer confirm receipt and apply for
 * return. initData fetches the first page of 20 orders with the saved "shortToken", stores them in
 * orders, toggles the empty view and, if the list view is bound, builds the adapter through
 * setupListView. setUserVisibleHint repeats that request whenever the fragment becomes visible but
 * only refreshes an adapter that already exists. Row buttons open showConfirmDialog, whose
 * positive button calls settleOrder or refundOrder and, on status 0, drops that row from orders.
 * onCreateView binds the annotated views and onDestroyView releases them.
 */
package com.cyronia.juju.mall.page.mine.order;

import android.app.AlertDialog;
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
import com.cyronia.juju.mall.page.bill.BillPayedActivity;
import com.cyronia.juju.mall.page.mine.view.GoodsView;
import com.cyronia.juju.mall.util.SpUtil;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class WaitConmitGetGoodsFragment extends BaseFragment {
    /**
     * Set by the ButterKnife binding in onCreateView and set back to null by unbind in
     * onDestroyView, which is why the network callbacks check it before use.
     */
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;

    /**
     * Empty-state container, made visible only when a successful fetch returns zero orders.
     */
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
     * Backing list for the adapter; null until the first successful fetch, replaced whole by each
     * later fetch, and shortened by one when a confirm or return succeeds.
     */
    List<WaitPayListEntity.DataBean> orders;
    /**
     * Page number sent with every request, paired with a page size of 20; the methods below only
     * read it.
     */
    int pageIndex=1;


    @Override
    protected void initData() {
        // Asks for orders with status 2, page pageIndex, 20 per page, authenticated by the token
        // stored under "shortToken".
        BaseFragment.mallApi.getOrderListByStatus(2,pageIndex,20, SpUtil.getString("shortToken"),new HttpCallback(){
            @Override
            public void onFailure(Call call, Exception e, int num) {

            }
            @Override
            public void onSuccess(String response, int num) {
                Gson gson=new Gson();
                final WaitPayListEntity waitPayListEntity=gson.fromJson(response,WaitPayListEntity.class);
                // Status 0 means success; any other status shows the server's message and leaves
                // the current list untouched.
                if (waitPayListEntity.getStatus()==0){
                    orders =waitPayListEntity.getData();
                    // The response may arrive after the view was destroyed and unbound, when this
                    // field is null, so UI work is skipped then; for example an empty data list
                    // makes llNo VISIBLE.
                    if (llNo!=null){
                        llNo.setVisibility(orders.size()==0 ? View.VISIBLE : View.GONE);
                    }
                    // The adapter and click listener are created only here, so the list first
                    // appears after a successful load while the view is bound.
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
        // Reloads each time the fragment becomes visible, so an order whose state changed
        // elsewhere drops out on return to this page.
        if (isVisibleToUser) {
                BaseFragment.mallApi.getOrderListByStatus(2,pageIndex,20, SpUtil.getString("shortToken"),new HttpCallback(){
                    @Override
                    public void onFailure(Call call, Exception e, int num) {

                    }
                    @Override
                    public void onSuccess(String response, int num) {
                        Gson gson=new Gson();
                        final WaitPayListEntity waitPayListEntity=gson.fromJson(response,WaitPayListEntity.class);
                        if (waitPayListEntity.getStatus()==0){
                            orders =waitPayListEntity.getData();
                            if (llNo!=null){
                                llNo.setVisibility(orders.size()==0 ? View.VISIBLE : View.GONE);
                            }
                            // Unlike initData this never creates the adapter; if none exists yet
                            // the new orders are only stored until setupListView runs.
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


    /**
     * Adds the bottom-in item animation, makes a row tap open BillPayedActivity for that order,
     * then attaches a fresh adapter that reads the orders field.
     */
    private void setupListView() {
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(),BillPayedActivity.class);
                intent.putExtra("id", orders.get(position).getId());
                // The whole order bean goes along as a Serializable extra next to its id, so the
                // opened screen gets the full order data together with the id.
                intent.putExtra("data", (Serializable) orders.get(position));
                startActivity(intent);
            }
        });
        adapter = new OrderListAdapter();
        mZrcListView.setAdapter(adapter);
    }

    OrderListAdapter adapter;

    /**
     * Renders rows straight from the fragment's orders field, so any change to that list shows
     * after notifyDataSetChanged.
     */
    class OrderListAdapter extends BaseAdapter {

        private OrderListAdapter() {
        }

        @Override
        public int getCount() {
            // Reports zero rows while orders is still null, before the first successful fetch.
            return orders!=null ?orders.size():0;
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Passes convertView so a row view that ListView recycles can be filled again instead
            // of inflating a new one.
            AdapterHelper holder = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_lv_wait_pay);
            holder.setText(R.id.tv_lv_wait_pay_shop_name, orders.get(position).getShop_name());
            // Shows the goods count inside the label, e.g. goods_count 3 gives "共3件商品"; the money
            // is prefixed with ￥.
            holder.setText(R.id.tv_lv_wait_pay_num, "共" + orders.get(position).getGoods_count() + "件商品");
            holder.setText(R.id.tv_lv_wait_pay_money, "￥" + orders.get(position).getMoney());
            //点击事件
            TextView tvConfirm = holder.getView(R.id.btn_pay);
            TextView tvReturn = holder.getView(R.id.btn_cancel);

            LinearLayout linearLayout = holder.getView(R.id.ll_contain);
            // A recycled row still holds the goods views of the order it showed before; without
            // clearing them, goods from several orders would pile up in one row.
            linearLayout.removeAllViews();
            for (WaitPayListEntity.DataBean.GoodsListBean goods : orders.get(position).getGoods_list()) {
                GoodsView view = new GoodsView(getContext(), goods);
                linearLayout.addView(view);
            }


            // The row layout is shared with the pay list, so both buttons are relabelled here:
            // btn_cancel becomes the return action (type 2) and btn_pay the receipt confirmation
            // (type 1).
            tvReturn.setText("申请退货");
            tvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the position and order id from bind time; the dialog later removes
                    // that index from orders on success.
                    showConfirmDialog(2,orders.get(position).getId(),position);
                }
            });
            tvConfirm.setText("确认收货");
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                showConfirmDialog(1,orders.get(position).getId(),position);
                }
            });
            return holder.getConvertView();
        }
    }


    /**
     * 确认收货（type 为 1）或申请退货时显示的对话框
     */
    private void showConfirmDialog(int type, final int orderId, final int position) {
        // On status 0 the order at position is removed and the list refreshed. The dialog closes
        // after any server response, whatever its status, but stays open on a network failure,
        // where only the exception message is toasted.
        final AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater(new Bundle()).inflate(R.layout.mall_dialog_commit, null);
        builder.setView(dialogView);
        TextView tv_title = dialogView.findViewById(R.id.dialog_title);
        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        // The dialog is created before the listeners are attached so the request callbacks can
        // capture it and close it when the server answers.
        final AlertDialog dialog=builder.create();
        if(type==1){
            tv_title.setText("是否确认收货");
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment.mallApi.settleOrder(orderId, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e, int num) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response, int num) {
                            Gson gson = new Gson();
                            LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                            if (loginBackEntity.getStatus() == 0) {
                                // Removes by the position captured at bind time, e.g. confirming
                                // the second row removes index 1 and shifts later orders up by
                                // one.
                                orders.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });
        }else {
            tv_title.setText("是否确认申请退货");
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment.mallApi.refundOrder(orderId, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e, int num) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response, int num) {
                            Gson gson = new Gson();
                            LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                            if (loginBackEntity.getStatus() == 0) {
                                orders.remove(position);
                                adapter.notifyDataSetChanged();
                                // Only the return path shows a success message; the receipt path
                                // above refreshes silently.
                                showToast("申请退货成功，详细请联系客服");
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        // Cancelling just closes the dialog without sending any request.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to clear the bound view fields.
     */
    Unbinder binder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=super.onCreateView(inflater, container, savedInstanceState);
        // Binds mZrcListView and llNo to the view the base class produced, so they are set before
        // initData's callbacks look at them.
        binder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onDestroyView() {
        ///---Unbinder——解绑
        super.onDestroyView();
        // After this, mZrcListView and llNo are null, which the null checks in the fetch callbacks
        // rely on.
        binder.unbind();

    }
}
