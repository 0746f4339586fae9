/*
 * Shows the order list the mall API returns for status code 3, each row with shop name, item
 * count, amount and goods, plus a "再来一单" button. initData loads the first page of 20 and calls
 * showList, which attaches a click listener and a fresh adapter. setUserVisibleHint reloads the
 * same page whenever the fragment becomes visible and only notifies an adapter that already
 * exists. Both callbacks replace the shared goodsList field that the adapter and the click
 * listener read, so the newest response drives both. Views bound in onCreateView are cleared in
 * onDestroyView, hence the null checks in the callbacks.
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

import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.WaitPayListEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.BillPayedActivity;
import com.cyronia.juju.mall.page.mine.view.GoodsView;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class CommitGetGoodsListFragment extends BaseFragment {

    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    /**
     * Null until the first successful response; until then the adapter reports 0 rows.
     */
    private List<WaitPayListEntity.DataBean> goodsList;
    private CommitGetGoodsListAdapter adapter;
    /**
     * Not changed anywhere in this class, so every request made here asks for page 1.
     */
    int currentPage = 1;
    Unbinder unbinder;
    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview2;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        // Passes status code 3, currentPage, 20 and the value stored under "shortToken"; results
        // arrive in the callback below.
        BaseFragment.mallApi.getOrderListByStatus(3, currentPage, 20, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                WaitPayListEntity entity = new com.google.gson.Gson().fromJson(response, WaitPayListEntity.class);
                // Only status 0 updates the list; other statuses show the server message as a
                // toast and keep the old data.
                if (entity.getStatus() == 0) {
                    goodsList = entity.getData();
                    // e.g. an empty data list makes ll_no visible, while 5 orders hide it.
                    if (goodsList.size() == 0) {
                        if(llNo!=null) {
                            llNo.setVisibility(View.VISIBLE);
                        }
                    } else if (llNo != null) {
                        llNo.setVisibility(View.GONE);
                    }
                    // A late response after onDestroyView finds the bound views null and skips
                    // building the list.
                    if(mZrcListView!=null){
                        showList();
                    }
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads on becoming visible; because goodsList backs the adapter,
            // notifyDataSetChanged alone redraws it, and before showList has run the result is
            // only stored.
            BaseFragment.mallApi.getOrderListByStatus(3, currentPage, 20, SpUtil.getString("shortToken"), new HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    WaitPayListEntity entity = new com.google.gson.Gson().fromJson(response, WaitPayListEntity.class);
                    if (entity.getStatus() == 0) {
                        goodsList = entity.getData();
                        // When llNo is null, neither branch changes visibility.
                        if (goodsList.size() == 0 && llNo != null) {
                            llNo.setVisibility(View.VISIBLE);
                        } else if (llNo != null) {
                            llNo.setVisibility(View.GONE);
                        }
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(entity.getMessage());
                    }
                }
            });
        }
    }

    private void showList(){
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // The listener reads goodsList at click time, so the position indexes whichever list the
        // latest response stored.
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(), BillPayedActivity.class);
                // Passes the clicked order under "data" as a Serializable, with "key" set to true,
                // to BillPayedActivity.
                intent.putExtra("data", (Serializable) goodsList.get(position));
                intent.putExtra("key",true);
                startActivity(intent);
            }
        });
        // A new adapter is made on each call, so each successful initData replaces the previous
        // one.
        adapter= new CommitGetGoodsListAdapter();
        mZrcListView.setAdapter(adapter);
    }

    private class CommitGetGoodsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList!=null?goodsList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is passed in, so the row may be reused, and every text, child list,
            // label and listener is set again for each position.
            AdapterHelper helper = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_lv_wait_pay);
            helper.setText(R.id.tv_lv_wait_pay_shop_name,goodsList.get(position).getShop_name());
            helper.setText(R.id.tv_lv_wait_pay_num ,"共" + goodsList.get(position).getGoods_count() + "件商品");
            helper.setText(R.id.tv_lv_wait_pay_money ,"￥" + goodsList.get(position).getMoney());
            TextView btnPay=helper.getView(R.id.btn_pay);
            TextView btnCancel=helper.getView(R.id.btn_cancel);
            LinearLayout llContain = helper.getView(R.id.ll_contain);
            // Clearing first keeps goods from an order shown earlier in a reused row from staying
            // on screen.
            llContain.removeAllViews();
            List<WaitPayListEntity.DataBean.GoodsListBean> list = goodsList.get(position).getGoods_list();
            for(WaitPayListEntity.DataBean.GoodsListBean bean : list) {
                llContain.addView(new GoodsView(getContext(), bean));
            }
            // Only the cancel button is hidden; the pay button is relabelled and given a new
            // action.
            btnCancel.setVisibility(View.GONE);
            btnPay.setText("再来一单");
            // A new listener is set on every bind, so a reused row never keeps an old one. It does
            // not use the position: it stores 1 under "vp_num" and then opens MallHomeActivity.
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(), MallHomeActivity.class);
                    SpUtil.putInt("vp_num",1);
                    startActivity(intent);
                }
            });
            return helper.getConvertView();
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
        // Clears the bound views; any callback that runs after this finds them null.
        unbinder.unbind();
    }
}
