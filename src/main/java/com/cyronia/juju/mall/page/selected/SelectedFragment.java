/*
 * Shows recommended goods in a pull-to-refresh list with a header view above the rows, loading ten
 * goods at a time. Butter Knife binds the view fields in onCreateView and unbinds them in
 * onDestroyView, which sets mZrcListView to null. Every request callback checks for that null and
 * drops replies that arrive after the view is gone. initData fetches page 1 and only then calls
 * setupListView, which wires refreshGoods to pulls and loadNextPage to the end of the list. These
 * share goodsList, pageNo and lastPageSize with the adapter, and each row's buy button adds one
 * unit to the cart.
 */
package com.cyronia.juju.mall.page.selected;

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

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.mall.util.Logger;
import com.cyronia.juju.mall.util.SpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;
import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;

public class SelectedFragment extends BaseFragment {

  @BindView(R.id.lv_selected)
  ZrcListView mZrcListView;
  @BindView(R.id.tool_bar_back)
  ImageView toolBarBack;
  @BindView(R.id.tool_bar_title)
  TextView toolBarTitle;

  /**
   * Goods rows in data order. List click positions are one higher because of the header view.
   */
  private List<GoodsDetail.DataBean> goodsList = new ArrayList<>();
  /**
   * Next page to request, counting from 1.
   */
  private int pageNo;
  private SelectedGoodsAdapter goodsAdapter;
  /**
   * Size of the last page received. A value of 0 stops further loading.
   */
  private int lastPageSize;
  /**
   * Kept from onCreateView so that onDestroyView can release the bindings.
   */
  Unbinder unbinder;

  @Override
  protected int getLayoutId() {
    return R.layout.mall_fragment_selected;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view=super.onCreateView(inflater, container, savedInstanceState);
    // The fields are bound against the view returned by the superclass, before that view is handed
    // back.
    unbinder=ButterKnife.bind(this,view);
    return view;
  }

  @Override
  protected void initViews(View view) {
    toolBarTitle.setText("示例店铺");
  }

  /**
   * The first load appends to goodsList without clearing it, and the list is built only once the
   * request ends, empty if it failed.
   */
  @Override
  protected void initData() {
    pageNo = 1;
    mallApi.getMainRecommend(pageNo,10, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // The view may have been destroyed while the request was pending, leaving the bound fields
        // null.
        if (mZrcListView == null) {
          return;
        }
        // The list is set up empty, so a pull-to-refresh can load it again.
        setupListView();
        showToast("加载失败");
      }

      @Override
      public void onResponse(String response, int id) {
        if (mZrcListView == null) {
          return;
        }
        pageNo++;
        GoodsDetail goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
        if (goodsDetail.getData() != null) {
          goodsList.addAll(goodsDetail.getData());
          lastPageSize = goodsDetail.getData().size();
        } else {
          lastPageSize = 0;
        }
        // This call creates goodsAdapter, so loadNextPage and refreshGoods depend on this request
        // having ended first.
        setupListView();
        if (hasMoreData()) {
          mZrcListView.startLoadMore();
        } else {
          mZrcListView.stopLoadMore();
        }
      }
    });
  }

  private boolean hasMoreData() {
    // Any non-empty page means more may follow. Pages of 10 and then 3 still lead to a third
    // request, and only an empty or null page stops loading.
    return (lastPageSize > 0);
  }

  /**
   * Adds a new SelectedHeadview on each call. initData's callback calls this on both success and
   * failure.
   */
  private void setupListView() {
    // head
    final SimpleHeader mHeaderView = new SimpleHeader(getActivity());
    mHeaderView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
    mHeaderView.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorMain));
    // footer
    final SimpleFooter mFooterView = new SimpleFooter(getContext());
    mFooterView.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorMain));
    mZrcListView.setHeadable(mHeaderView);
    mZrcListView.setFootable(mFooterView);
    mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
      @Override
      public void onStart() {
        refreshGoods();
      }
    });
    mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
      @Override
      public void onStart() {
        loadNextPage();
      }
    });
    mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
      @Override
      public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // position 0 is the header view
        if(position>0){
          int goodsId=goodsList.get(position-1).getId();
          Intent intent=new Intent(getContext(),GoodDtailActivity.class);
          intent.putExtra("id",goodsId);
          startActivity(intent);
        }
      }
    });
    goodsAdapter = new SelectedGoodsAdapter();
    mZrcListView.setAdapter(goodsAdapter);
    // The header sits above the rows, which is why item clicks subtract 1.
    SelectedHeadview headview=new SelectedHeadview(getContext());
    mZrcListView.addHeaderView(headview);
  }

  private void loadNextPage() {
    // Requests the page held in pageNo without resetting it first.
    mallApi.getMainRecommend(pageNo,10, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // pageNo stays the same, so the next load asks for the same page.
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
        // Advances even when the reply's data is null.
        pageNo++;
        GoodsDetail goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
        if (goodsDetail.getData() != null) {
          goodsList.addAll(goodsDetail.getData());
          lastPageSize = goodsDetail.getData().size();
        } else {
          lastPageSize = 0;
        }
        goodsAdapter.notifyDataSetChanged();
        mZrcListView.setLoadMoreSuccess();
        if (hasMoreData()) {
          mZrcListView.startLoadMore();
        } else {
          mZrcListView.stopLoadMore();
        }
      }
    });
  }

  private void refreshGoods() {
    // Always requests page 1. The rows are replaced only when the reply carries data.
    mallApi.getMainRecommend(1,10, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        if (mZrcListView == null) {
          return;
        }
        mZrcListView.setRefreshSuccess();
        showToast("加载失败");
      }

      @Override
      public void onResponse(String response, int id) {
        if (mZrcListView == null) {
          return;
        }
        // page 1 was just reloaded, so the next load continues with page 2
        pageNo = 2;
        GoodsDetail goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
        if (goodsDetail.getData() != null) {
          goodsList.clear();
          goodsList.addAll(goodsDetail.getData());
          lastPageSize = goodsDetail.getData().size();
        } else {
          lastPageSize = 0;
        }
        goodsAdapter.notifyDataSetChanged();
        mZrcListView.setRefreshSuccess();
        if (hasMoreData()) {
          mZrcListView.startLoadMore();
        } else {
          mZrcListView.stopLoadMore();
        }
      }
    });
  }

  /**
   * 精选列表适配器
   */
  private class SelectedGoodsAdapter extends BaseAdapter {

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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      final AdapterHelper holder = AdapterHelper.get(getContext(), convertView, parent,
          R.layout.mall_item_lv_selected);
      // getView indexes goodsList with the position as given, while the click listener subtracts 1
      // for the header.
      holder.setText(R.id.tv_lv_jingxuan_title, goodsList.get(position).getName());
      holder.setText(R.id.tv_lv_jingxuan_price, "￥" + goodsList.get(position).getPrice() + "");
      holder.setText(R.id.tv_lv_jingxuan_price_old,
          "￥" + goodsList.get(position).getLocal_price() + "");
      // The reward is rate × price to the cent: "0.25" × 40.0 gives "奖励￥10.00". The rate must
      // parse as a double.
      holder.setText(R.id.tv_lv_jingxuan_num,
          "奖励￥" + new DecimalFormat("######0.00").format(Double.parseDouble(goodsList.get(position).getReturn_money_rate())
              * goodsList.get(position).getPrice()) + "");
      ((TextView) holder.getView(R.id.tv_lv_jingxuan_price_old)).getPaint()
          .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      // The picture URL is a fixed base followed by the goods' pic id.
      holder.setImageUri(R.id.iv_lv_jingxuan, "https://mall.example/WebApi/Public/picture/" +
          goodsList.get(position).getPic_id());
      ((ImageButton)holder.getView(R.id.btn_buy)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // mallApi is reached through BaseFragment, so it is a static field there. The quantity
          // is 1, and the token is read under "shortToken" when the button is clicked.
          BaseFragment.mallApi.addGoodsToCart(goodsList.get(position).getId(),1,SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
              showToast("添加到购物车失败");
            }

            @Override
            public void onResponse(String response, int id) {
              BackStatusEntity entity = new Gson().fromJson(response, BackStatusEntity.class);
              // Status 0 means the goods were added; any other status shows the server's message.
              if (entity.getStatus() == 0) {
                Toast.makeText(getContext(),"成功添加到购物车",Toast.LENGTH_SHORT).show();
              } else {
                showToast(entity.getMessage());
              }

            }
          });

        }
      });
      return holder.getConvertView();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Sets the bound fields to null; the null checks in the pending request callbacks rely on
    // this.
    unbinder.unbind();
  }

}
