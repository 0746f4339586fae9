/*
 * Runs a keyword search over the mall's goods and shows the results in a pull-to-refresh list that
 * loads ten goods per page. Releasing Enter in the search field calls submitSearch, which rejects
 * blank input and passes the trimmed text to searchGoods. The first successful reply builds the
 * list through setupListView. After that, a pull calls refreshGoods and reaching the end calls
 * loadNextPage. All three share goodsList, pageNo and lastPageSize, which the adapter reads to
 * draw rows, and each row's buy button adds one unit of that goods to the cart.
 */
package com.cyronia.juju.mall.page.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.mall.util.SpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;
import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;

public class SearchActivity extends BaseActivity {

  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.lv_search)
  ZrcListView mZrcListView;

  /**
   * Rows for the current search, in server order. The adapter and the item click both index
   * straight into it because this list has no header row.
   */
  private List<GoodsDetail.DataBean> goodsList = new ArrayList<>();
  /**
   * The next page number to request, counting from 1. Each successful load moves it past the page
   * just shown.
   */
  private int pageNo;
  /**
   * Null until the first successful search, and replaced by setupListView on every successful
   * search after that, which is why searchGoods checks it for null.
   */
  private SearchResultAdapter adapter;
  /**
   * Item count of the last page received, or 0 when the reply had no data.
   */
  private int lastPageSize;

  @Override
  protected int getLayoutId() {
    return R.layout.mall_activity_search;
  }

  @Override
  protected void initViews() {
    bindEvents();
  }

  private boolean hasMoreData() {
    // Any non-empty page counts as more data, so paging stops only when a page comes back empty or
    // null. With pages of 10, 10 and 4 goods, a fourth request is still made, and its empty reply
    // turns loading off.
    return (lastPageSize > 0);
  }

  /**
   * Installs the header, footer, listeners and a new adapter on the list. searchGoods calls this
   * after each successful search, so each call replaces what the previous one set.
   */
  private void setupListView() {
    // head
    final SimpleHeader mHeaderView = new SimpleHeader(this);
    mHeaderView.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
    mHeaderView.setCircleColor(ContextCompat.getColor(context, R.color.colorMain));
    // footer
    final SimpleFooter mFooterView = new SimpleFooter(context);
    mFooterView.setCircleColor(ContextCompat.getColor(context, R.color.colorMain));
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
      public void onItemClick(ZrcListView zrcListView, View view, int position, long rowId) {
        // With no header view, the clicked position maps straight onto goodsList.
        int id=goodsList.get(position).getId();
        Intent intent=new Intent(context,GoodDtailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
      }
    });
    adapter = new SearchResultAdapter();
    mZrcListView.setAdapter(adapter);
  }

  private void loadNextPage() {
    // Reads the field's current text rather than the keyword of the last submitted search, so text
    // edited without pressing Enter is used for the next page.
    mallApi.queryGoodsByKey(etSearch.getText().toString().trim(),pageNo,10, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // pageNo is left unchanged, so the next load requests the same page again.
        mZrcListView.setLoadMoreSuccess();
        showToast("查询失败");
      }

      @Override
      public void onResponse(String response, int id) {
        // Advances before parsing, so the page counts as consumed even when its data is null.
        pageNo++;
        GoodsDetail goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
        if (goodsDetail.getData() != null) {
          goodsList.addAll(goodsDetail.getData());
          lastPageSize = goodsDetail.getData().size();
        } else {
          lastPageSize = 0;
        }
        adapter.notifyDataSetChanged();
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
    // Always requests page 1 for the text now in the field.
    mallApi.queryGoodsByKey(etSearch.getText().toString().trim(),1,10, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        mZrcListView.setRefreshSuccess();
        showToast("查询失败");
      }

      @Override
      public void onResponse(String response, int id) {
        // page 1 was just reloaded, so the next load continues with page 2
        pageNo = 2;
        GoodsDetail goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
        if (goodsDetail.getData() != null) {
          // The old rows are cleared only when data is present. A null reply keeps them on screen
          // but turns load-more off.
          goodsList.clear();
          goodsList.addAll(goodsDetail.getData());
          lastPageSize = goodsDetail.getData().size();
        } else {
          lastPageSize = 0;
        }
        adapter.notifyDataSetChanged();
        mZrcListView.setRefreshSuccess();
        if (hasMoreData()) {
          mZrcListView.startLoadMore();
        } else {
          mZrcListView.stopLoadMore();
        }
      }
    });
  }

  private void searchGoods(final String keyWord) {
    // Set before the request, so a failed search leaves paging at page 1.
    pageNo = 1;
    // Uses the keyword passed in, which submitSearch has already trimmed and checked for
    // emptiness.
    mallApi.queryGoodsByKey(keyWord,pageNo,10, new HttpCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // The old key's rows go too, so the next page asked for (pageNo 1) starts a list of its own.
        goodsList.clear();
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        showToast("查询失败");
      }

      @Override
      public void onResponse(String response, int id) {
        // Hides the cursor once results arrive; the field's click listener shows it again.
        etSearch.setCursorVisible(false);
        pageNo++;
        GoodsDetail goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
        // The old results go first. Null data shows the not-found toast; an empty but non-null
        // list shows no toast.
        goodsList.clear();
        if (goodsDetail.getData() != null) {
          goodsList.addAll(goodsDetail.getData());
          lastPageSize = goodsDetail.getData().size();
        } else {
          showToast("未查询到相关商品");
          lastPageSize = 0;
        }
        // Pull and load-more listeners exist only after this first runs, so neither refreshGoods
        // nor loadNextPage can start before a search has succeeded.
        setupListView();
        if(adapter!=null){
          adapter.notifyDataSetChanged();
        }
        if (hasMoreData()) {
          mZrcListView.startLoadMore();
        } else {
          mZrcListView.stopLoadMore();
        }
      }
    });
  }

  private void bindEvents() {

    etSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Undoes the hidden cursor left by a finished search, so tapping the field shows where
        // typing goes.
        etSearch.setCursorVisible(true);
      }
    });
    etSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The release of Enter hides the keyboard and submits. Returning false lets the field still
        // handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
          //如果按下的是回车键
          InputMethodManager manager = ((InputMethodManager)
              getSystemService(Activity.INPUT_METHOD_SERVICE));
          manager.hideSoftInputFromWindow(
              getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
          submitSearch();
        }
        return false;
      }
    });
  }

  private void submitSearch() {
    // Whitespace-only input counts as empty because the text is trimmed before the check.
    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
      showToast("输入框为空，请输入");
    } else {
      searchGoods(etSearch.getText().toString().trim());
    }

  }

  /**
   * Reads goodsList each time it is asked, so calling notifyDataSetChanged after changing the list
   * is enough to redraw it.
   */
  private class SearchResultAdapter extends BaseAdapter {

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
      final AdapterHelper holder = AdapterHelper.get(context, convertView, parent,
          R.layout.mall_item_list_search);
      holder.setText(R.id.tv_name, goodsList.get(position).getName());
      holder.setText(R.id.tv_content, goodsList.get(position).getPropaganda());
      holder.setText(R.id.tv__price, "￥" + goodsList.get(position).getPrice() + "");
      holder.setText(R.id.tv__price_old, "￥" + goodsList.get(position).getLocal_price() + "");
      // The reward is rate × price to two decimals: "0.5" × 20.0 gives "奖励￥10.00". The rate
      // must be a numeric string for Double.parseDouble.
      holder.setText(R.id.tv_back_money,
          "奖励￥" + new DecimalFormat("######0.00").format(Double.parseDouble(goodsList.get(position).getReturn_money_rate())
              * goodsList.get(position).getPrice()) + "");
      ((TextView) holder.getView(R.id.tv__price_old)).getPaint()
          .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      // The picture URL is a fixed base followed by the goods' pic id.
      holder.setImageUri(R.id.sdv, "https://mall.example/WebApi/Public/picture/" +
          goodsList.get(position).getPic_id());
      // A new listener is set on each getView call, so a reused row's button acts on the goods now
      // at that position.
      holder.getView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Adds a quantity of 1 with the token stored under "shortToken", which is read when
              // the button is clicked.
              mallApi.addGoodsToCart(goodsList.get(position).getId(),1,SpUtil.getString("shortToken"), new HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                  showToast("添加到购物车失败");
                }

                @Override
                public void onResponse(String response, int id) {
                  BackStatusEntity entity = new Gson().fromJson(response, BackStatusEntity.class);
                  // Status 0 means the goods were added; any other status shows the server's
                  // message instead.
                  if (entity.getStatus() == 0) {
                    Toast.makeText(context,"成功添加到购物车",Toast.LENGTH_SHORT).show();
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
}
