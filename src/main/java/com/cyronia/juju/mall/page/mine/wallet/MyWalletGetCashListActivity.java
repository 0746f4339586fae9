/*
 * Shows three account balances passed in by the launching intent and loads the list of past
 * cash-out applications into a ZrcListView. initViews reads the "data" extra into countInfo and
 * fills the three balance texts. initData requests the application list with the stored short
 * token; on a zero status with at least one entry, it installs the adapter, which reads cashList
 * directly. Tapping a balance opens GetCashActivity with a type code of 1, 2 or 3 and that
 * account's balance.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.GetCashListEntity;
import com.cyronia.juju.mall.bean.UserCountInfo;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

/**
 * 账户提现界面：显示各账户余额及提现记录
 */
public class MyWalletGetCashListActivity extends BaseActivity {

  @BindView(R.id.tool_bar_title)
  TextView toolBarTitle;
  @BindView(R.id.ZrcListView)
  ZrcListView mZrcListView;
  @BindView(R.id.tv_rmoney)
  TextView tvRmoney;
  @BindView(R.id.tv_xmoney)
  TextView tvXmoney;
  @BindView(R.id.tv_ymoney)
  TextView tvYmoney;

  /**
   * Replaced wholesale by each successful response; the adapter reads it by position.
   */
  private List<GetCashListEntity.DataBean> cashList;
  private CashListAdapter adapter;
  /**
   * Filled from the intent in initViews; both the balance texts and onClick read from it.
   */
  private UserCountInfo.DataBean countInfo;
  /**
   * Set from the tapped account just before it is put into the intent.
   */
  private double amount = .0;

  @Override
  protected int getLayoutId() {
    return R.layout.mall_activity_wallet_three_count;
  }

  @Override
  protected void initViews() {
    toolBarTitle.setText("账户提现");
    // Expects a serialized UserCountInfo.DataBean under the "data" key.
    countInfo = (UserCountInfo.DataBean) getIntent().getSerializableExtra("data");
    tvRmoney.setText("消费奖励：" + countInfo.getR_money());
    tvXmoney.setText("现金账户：" + countInfo.getX_money());
    tvYmoney.setText("推荐奖励：" + countInfo.getY_money());
  }

  @Override
  protected void initData() {
    String shortToken = SpUtil.getString("shortToken");
    mallApi.getCashApplyList(shortToken, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {

      }

      @Override
      public void onSuccess(String response, int id) {
        GetCashListEntity cashListEntity = new Gson().fromJson(response, GetCashListEntity.class);
        // Only status 0 counts as success; any other status leaves the list and the screen
        // unchanged.
        if (cashListEntity.getStatus() == 0) {
          cashList = cashListEntity.getData();
          // With an empty list no adapter is ever set, so the list view stays blank.
          if (cashList.size() > 0) {
            setupListView();
          }
        }
      }
    });
  }

  private void setupListView() {
    mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    adapter = new CashListAdapter();
    mZrcListView.setAdapter(adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  private class CashListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      // Returns 0 while cashList is still null.
      return cashList != null ? cashList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return cashList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
      AdapterHelper holder = AdapterHelper.get(context, view, viewGroup,
          R.layout.mall_item_lv_wallet_bottom);
      String data = cashList.get(position).getAddtime();
      // Keeps the text before the first "T", so "abcTdef" shows "abc". A value without "T" is
      // shown whole, because split then returns the entire string as its only element.
      String[] split = data.split("T");
      holder.setText(R.id.tv_time, split[0]);
      holder.setText(R.id.tv_lv_wallet_money, cashList.get(position).getApply_money() + "");
      holder.setText(R.id.tv_lv_wallet_type, getAccountTypeName(cashList.get(position).getType()));
      TextView tvConfirm = holder.getView(R.id.tv_lv_wallet_confirm);
      tvConfirm.setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_lv_wallet_confirm, getStatusText(cashList.get(position).getStatus()));
      return holder.getConvertView();
    }
  }

  /**
   * Maps 1, 2 and 3 to the three account labels and every other value to the fallback label. These
   * are the same type codes that onClick sends.
   */
  private String getAccountTypeName(int type) {
    String typeStr;
    if (type == 1) {
      typeStr = "奖励金账户";
    } else if (type == 2) {
      typeStr = "现金账户";
    } else if (type == 3) {
      typeStr = "佣金账户";
    } else {
      typeStr = "其他";
    }
    return typeStr;
  }

  /**
   * Codes 1 to 5 each get their own status label; any other code, including 0, gets the fallback
   * label.
   */
  private String getStatusText(int status) {
    String statusStr;
    if (status == 1) {
      statusStr = "待审核";
    } else if (status == 2) {
      statusStr = "待打款";
    } else if (status == 3) {
      statusStr = "审核被拒";
    } else if (status == 4) {
      statusStr = "已完成";
    } else if (status == 5) {
      statusStr = "已作废";
    } else {
      statusStr = "其他";
    }
    return statusStr;
  }

  @OnClick({R.id.tv_rmoney, R.id.tv_xmoney, R.id.tv_ymoney})
  public void onClick(View view) {
    Intent intent = new Intent(context, GetCashActivity.class);
    // Each case sends the type code that getAccountTypeName maps: 1 for the tv_rmoney balance, 2
    // for tv_xmoney and 3 for tv_ymoney. An unknown id starts nothing.
    switch (view.getId()) {
      case R.id.tv_rmoney:
        amount = countInfo.getR_money();
        intent.putExtra("type", 1);
        intent.putExtra("data", amount);
        startActivity(intent);
        break;

      case R.id.tv_xmoney:
        amount = countInfo.getX_money();
        intent.putExtra("type", 2);
        intent.putExtra("data", amount);
        startActivity(intent);
        break;

      case R.id.tv_ymoney:
        amount = countInfo.getY_money();
        intent.putExtra("type", 3);
        intent.putExtra("data", amount);
        startActivity(intent);
        break;
    }
  }
}
