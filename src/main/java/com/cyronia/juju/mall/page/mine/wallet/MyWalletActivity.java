/*
 * Shows the wallet screen: account totals, per-account balances, reward figures and a list of
 * money records. initData sends two independent requests. One fills the summary texts from the
 * first account info entry and keeps that entry; the other stores the record list and, only if it
 * is non-empty, attaches an adapter that renders each record. Both click targets open
 * MyWalletGetCashListActivity, passing the kept account entry.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.CountListEntity;
import com.cyronia.juju.mall.bean.UserCountInfo;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_wallet_head_all)
    TextView tvWalletHeadAll;
    @BindView(R.id.btn_tixian)
    TextView btnTixian;
    @BindView(R.id.tv_wallet_back_account)
    TextView tvWalletBackAccount;
    @BindView(R.id.tv_wallet_xiaofei_account)
    TextView tvWalletXiaofeiAccount;
    @BindView(R.id.tv_wallet_tuijian_account)
    TextView tvWalletTuijianAccount;
    @BindView(R.id.tv_wallet_award_today)
    TextView tvWalletAwardToday;
    @BindView(R.id.tv_wallet_back_wait)
    TextView tvWalletBackWait;
    @BindView(R.id.tv_wallet_back_all)
    TextView tvWalletBackAll;
    @BindView(R.id.tv_award_shopping_today)
    TextView tvAwardShoppingToday;
    @BindView(R.id.tv_award_shopping_all)
    TextView tvAwardShoppingAll;
    @BindView(R.id.tv_award_recommend_today)
    TextView tvAwardRecommendToday;
    @BindView(R.id.tv_award_recommend_all)
    TextView tvAwardRecommendAll;
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;

    /**
     * Created only once records have arrived and the list is non-empty; it reads countList
     * directly, not a copy.
     */
    private WalletAdapter walletAdapter;
    private List<CountListEntity.DataBean> countList;
    /**
     * Stays null until the account info response succeeds with at least one entry; the click
     * handler passes whatever value it holds then.
     */
    private UserCountInfo.DataBean userCountInfo;
    private double balance = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_my_wallet;
    }

    @Override
    protected void initViews() {
        toolBarBack.setVisibility(View.VISIBLE);
        toolBarTitle.setText("我的钱包");
    }

    @Override
    protected void initData() {
        mallApi.getUserAccountInfo(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                UserCountInfo userCountInfo = gson.fromJson(response, UserCountInfo.class);
                // Status 0 and a non-empty data list are both required; only the first entry is
                // used.
                if (userCountInfo.getStatus() == 0) {
                    if (userCountInfo.getData().size() > 0) {
                        UserCountInfo.DataBean dataBean = userCountInfo.getData().get(0);
                        MyWalletActivity.this.userCountInfo = dataBean;
                        // Java evaluates the terms left to right, so the three amounts are
                        // combined before the trailing empty string makes the result text; with
                        // numeric amounts 1.5, 2 and 3 this shows "6.5".
                        tvWalletHeadAll.setText(dataBean.getR_money() + dataBean.getX_money() + dataBean.getY_money() + "");
                        balance = dataBean.getR_money();
                        tvWalletBackAccount.setText("+" + dataBean.getX_money());
                        tvWalletXiaofeiAccount.setText("+" + dataBean.getR_money());
                        tvWalletTuijianAccount.setText("+" + dataBean.getY_money());
                        // The parentheses make the two today values add before being joined to
                        // "+"; without them, "+" + 2 + 3 would read "+23" instead of "+5".
                        tvWalletAwardToday.setText("+" + (dataBean.getPlate_to_return_today() + dataBean.getRecommend_today()));
                        tvWalletBackWait.setText("+" + dataBean.getPlate_to_return_money());
                        // Same grouping as above: the shown total is the sum of the
                        // plate-to-return total and the recommend total.
                        tvWalletBackAll.setText("+" + (dataBean.getTotal_plate_to_return_money() + dataBean.getTotal_recomend_money()));
                        tvAwardShoppingToday.setText(dataBean.getPlate_to_return_today() + "");
                        tvAwardRecommendToday.setText(dataBean.getRecommend_today() + "");
                        tvAwardShoppingAll.setText(dataBean.getTotal_plate_to_return_money() + "");
                        tvAwardRecommendAll.setText(dataBean.getTotal_recomend_money() + "");
                    }
                }
            }
        });

        mallApi.getUserMoneyRecord(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                CountListEntity countListEntity = new Gson().fromJson(response, CountListEntity.class);
                if (countListEntity.getStatus() == 0) {
                    // The list is stored before the size check, so an empty list still replaces
                    // the field, but then no adapter is attached.
                    countList = countListEntity.getData();
                    if (countList.size() > 0) {
                        initCountList();
                    }
                }
            }
        });
    }


    private void initCountList() {
        // The bottom-in item animation is set before the adapter, so it is in place when the first
        // rows appear.
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        walletAdapter = new WalletAdapter();
        mZrcListView.setAdapter(walletAdapter);
    }

    private class WalletAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while countList is null, so the list can be queried before records arrive.
            return (countList != null) ? countList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return countList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            AdapterHelper adapterHelper = AdapterHelper.get(context, view, viewGroup, R.layout.mall_item_lv_wallet_bottom);
            // Shows addtime only up to its first "T", dropping the time part; a value with no "T"
            // is shown whole.
            adapterHelper.setText(R.id.tv_time, countList.get(position).getAddtime().split("T")[0]);
            // The sign prefix depends on the record type, so type 2 with money 30 shows "+30",
            // while types 1, 4 and 5 show the amount with no prefix.
            adapterHelper.setText(R.id.tv_lv_wallet_money, getSignPrefix(countList.get(position).getType()) + countList.get(position).getMoney());
            adapterHelper.setText(R.id.tv_lv_wallet_type, countList.get(position).getRemark());
            return adapterHelper.getConvertView();
        }
    }

    /**
     * Returns an empty prefix for types 1, 4 and 5 and "+" for every other type, including unknown
     * ones.
     */
    private String getSignPrefix(int type) {
        if (type == 1 || type == 4 || type == 5) {
            return "";
        }

        return "+";
    }

    @OnClick({R.id.btn_tixian, R.id.tv_wallet_head_all})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both targets run the same code: they open the cash list screen with the current
            // account entry as the "data" extra.
            case R.id.btn_tixian:
                Intent intent = new Intent(context, MyWalletGetCashListActivity.class);
                intent.putExtra("data", userCountInfo);
                startActivity(intent);
                break;
            case R.id.tv_wallet_head_all:
                Intent headAllIntent = new Intent(context, MyWalletGetCashListActivity.class);
                headAllIntent.putExtra("data", userCountInfo);
                startActivity(headAllIntent);
                break;
        }
    }
}
