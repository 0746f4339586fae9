/*
 * Runs the cart screen. It fetches the user's cart from the server and shows it in a
 * slide-to-delete list with per-row check icons and quantity buttons. It keeps a running total and
 * a count of checked rows, and turns the checked rows into an order. loadCartData replaces the
 * static cartList and builds a fresh CartAdapter. Row taps, the select-all box, deletions and
 * quantity changes all end by passing the adapter's selectedItems to the fragment's
 * SelectionListener, which recomputes totalPrice, selectedIds and the two labels. Server callbacks
 * first test rlCartNull for null, since unbinding the views sets it to null.
 */
package com.cyronia.juju.mall.page.ShoppingCar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.CartListEntity;
import com.cyronia.juju.mall.custom.NumberButton;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.Logger;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields when onCreateView binds the views, and unbind in
     * onDestroyView sets them back to null.
     */
    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.rl_cart_null)
    RelativeLayout rlCartNull;
    @BindView(R.id.lv_cart)
    SlideAndDragListView slideListView;
    @BindView(R.id.tv_crat_hejiMoney)
    TextView tvCratHejiMoney;
    @BindView(R.id.checkbox_all)
    CheckBox checkboxAll;
    @BindView(R.id.btn_commit_cart)
    TextView btnCommitCart;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;

    /**
     * Null until the first cart load succeeds, then replaced by a new instance on every later
     * successful load.
     */
    private CartAdapter cartAdapter;
    Unbinder unbinder;

    /**
     * Static so that the static CartAdapter can read it directly. The adapter sizes and fills its
     * rows from this field, not from the list passed to its constructor, so replacing this field
     * changes what the list shows after the next notifyDataSetChanged.
     */
    static List<CartListEntity.DataBean> cartList = new ArrayList<>();

    //商品ID
    private String selectedIds = "";
    /**
     * Sum of price times goods count over the checked rows, recomputed from zero on every
     * selection change.
     */
    private static double totalPrice;

    /**
     * The fragment's own copy of the adapter's selection. The listener clears and refills it, so
     * it stays a separate list from the adapter's.
     */
    private List<CartListEntity.DataBean> selectedItems = new ArrayList<>();
    /**
     * Always shows two decimals and at least one integer digit, so 9.5 formats as 9.50 and 0 as
     * 0.00; DecimalFormat rounds half-even by default.
     */
    static DecimalFormat priceFormat = new DecimalFormat("######0.00");

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_cart;
    }

    @Override
    protected void initViews(View view) {
        toolBarTitle.setText("购物车");
        initSlideMenu();
        toolBarBack.setVisibility(View.GONE);
        //全选：每一行随之勾选或取消
        checkboxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from scratch. It clears the selection, sets every row's
                // flag to the box's new state, and adds the whole cart only when the box is now
                // checked. Unchecking therefore leaves an empty selection and totals of ￥0.00.
                cartAdapter.selectedItems.clear();
                for (CartListEntity.DataBean item : cartList) {
                    item.setCheck(checkboxAll.isChecked());
                }
                if (checkboxAll.isChecked()) {
                    cartAdapter.selectedItems.addAll(cartList);
                }
                // Calling the listener directly recomputes the totals and ids;
                // notifyDataSetChanged then redraws each row's icon from its new flag.
                cartAdapter.listener.onSelectionChanged(cartAdapter.selectedItems);
                cartAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which drops any current selection because a new adapter is
        // built.
        loadCartData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Either value of the hint starts a reload.
        if (isVisibleToUser) {
            loadCartData();
        } else {
            loadCartData();
        }
    }

    @OnClick(R.id.btn_commit_cart)
    public void onClick() {
        // Sends the comma-separated list of checked cart ids built by the selection listener; with
        // nothing checked, that list is an empty string.
        mallApi.createOrderFromCart(selectedIds, SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onSuccess(String result, int id) {
                // 页面已经关闭（视图已解绑）时不再处理
                if (rlCartNull == null) {
                    return;
                }
                BackStatusEntity orderResult = new Gson().fromJson(result, BackStatusEntity.class);
                if (orderResult.getStatus() == 0) {
                    // The first data element is read as the order id through its text. Only the
                    // part before the first dot is parsed, so a value whose text is 123.0 yields
                    // 123.
                    Object orderIdValue = orderResult.getData().get(0);
                    String orderIdText = "";
                    if (orderIdValue != null) {
                        orderIdText = orderIdValue.toString();
                    }
                    String[] orderIdParts = orderIdText.split("\\.");
                    int orderId = Integer.parseInt(orderIdParts[0]);
                    Intent intent = new Intent(getContext(), BillDetailActivity.class);
                    intent.putExtra("id", orderId);
                    // The cart is reloaded before the bill screen opens, which also resets the
                    // selection and totals.
                    loadCartData();
                    startActivity(intent);
                }
            }

            // A failed request, like a non-zero status above, changes nothing on screen.
            @Override
            public void onFailure(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * 加载购物车数据
     */
    private void loadCartData() {
        // The cart is always replaced by the server list and a new adapter is built, so the old
        // adapter's selection is dropped, and the totals with it.
        mallApi.getCartList(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onSuccess(String result, int id) {
                // 视图还没建好或已经解绑时不刷新，建好后 onResume 会再加载
                if (rlCartNull == null) {
                    return;
                }
                // The previous list object is emptied first, and then the field is pointed at the
                // newly parsed list.
                CartListEntity cartListEntity = new Gson().fromJson(result, CartListEntity.class);
                List<CartListEntity.DataBean> data = cartListEntity.getData();
                cartList.clear();
                cartList = data;

                // A non-empty cart shows the list and hides the empty view. An empty cart shows
                // the empty view and zeroes both labels directly.
                if (cartList.size() > 0) {
                    if (slideListView != null) {
                        slideListView.setVisibility(View.VISIBLE);
                    }
                    rlCartNull.setVisibility(View.GONE);
                } else {
                    rlCartNull.setVisibility(View.VISIBLE);
                    tvCratHejiMoney.setText("￥0.00");
                    tvGoodsCount.setText("已选(0)");
                }

                cartAdapter = new CartAdapter(getContext(), cartList);
                slideListView.setAdapter(cartAdapter);
                // The listener must be in place before the call below and before any row tap,
                // since every selection path calls it.
                cartAdapter.setListener(new CartAdapter.SelectionListener() {
                    @Override
                    public void onSelectionChanged(List<CartListEntity.DataBean> newSelectedList) {
                        // 页面已经关闭（视图已解绑）时不再处理
                        if (rlCartNull == null) {
                            return;
                        }

                        selectedItems.clear();
                        selectedItems.addAll(newSelectedList);

                        totalPrice = 0;
                        selectedIds = "";

                        // Each checked row adds price times count, and the ids are joined with
                        // commas with no trailing comma. For example, rows with id 5 (price 2.5,
                        // count 3) and id 8 (price 1, count 2) give a total of 9.5, shown as
                        // ￥9.50, and the ids 5,8.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            totalPrice += selectedItems.get(i).getPrice()
                                    * selectedItems.get(i).getGoods_count();
                            if (i == selectedItems.size() - 1) {
                                selectedIds += selectedItems.get(i).getId();
                            } else {
                                selectedIds += selectedItems.get(i).getId() + ",";
                            }
                        }
                        tvCratHejiMoney.setText("￥" + priceFormat.format(totalPrice));
                        tvGoodsCount.setText("已选(" + selectedItems.size() + ")");

                    }
                });

                // 新列表没有勾选，合计和已选 id 随之清零
                cartAdapter.listener.onSelectionChanged(cartAdapter.selectedItems);
                cartAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * 侧滑删除
     */
    private void initSlideMenu() {

        com.yydcdut.sdlv.Menu menu = new com.yydcdut.sdlv.Menu(true, false, 0);
        // Only one item is added, so buttonPosition 0 in the click handler is this delete button.
        menu.addItem(new com.yydcdut.sdlv.MenuItem.Builder()
                .setDirection(-1)
                .setText("删除")
                .setTextSize(18)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorMain)))
                .setWidth(240)
                .build());

        slideListView.setMenu(menu);

        slideListView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {

            @Override
            public int onMenuItemClick(View view, final int itemPosition, int buttonPosition, int direction) {
                // The cart id sent is read at tap time from cartList, at the position of the slid
                // row.
                switch (buttonPosition) {
                    case 0:
                        //删除
                        mallApi.removeGoodsFromCart(cartList.get(itemPosition).getId(), SpUtil.getString("shortToken"), new HttpCallback() {
                            @Override
                            public void onSuccess(String result, int id) {
                                // 页面已经关闭（视图已解绑）时不再处理
                                if (rlCartNull == null) {
                                    return;
                                }

                                BackStatusEntity deleteResult = new Gson().fromJson(result, BackStatusEntity.class);
                                // The server's message is shown after 删除 whatever the status is;
                                // only status 0 changes local data.
                                showToast("删除" + deleteResult.getMessage());

                                if (deleteResult.getStatus() == 0) {
                                    // cartList.remove returns the removed item, which is then
                                    // dropped from the selection. If that row was unchecked, the
                                    // second remove finds nothing and the selection is unchanged.
                                    // The listener call then recomputes the totals without the
                                    // row.
                                    cartAdapter.selectedItems.remove(cartList.remove(itemPosition));
                                    cartAdapter.listener.onSelectionChanged(cartAdapter.selectedItems);
                                    cartAdapter.notifyDataSetChanged();
                                    // Shows the empty view once the last row is gone.
                                    if (cartList.size() == 0) {
                                        rlCartNull.setVisibility(View.VISIBLE);
                                    }
                                    slideListView.closeSlidedItem();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Exception e, int id) {

                            }
                        });
                        break;

                }
                return 0;
            }
        });

    }

    /**
     * 购物车适配器
     */
    static class CartAdapter extends BaseAdapter {

        private List<CartListEntity.DataBean> items;
        private LayoutInflater inflater;
        /**
         * Package-visible so the fragment can call it directly; loadCartData sets it through
         * setListener.
         */
        SelectionListener listener;
        Context context;
        /**
         * Holds the checked items of this adapter instance. The fragment also reads and edits this
         * list directly for select-all and deletion.
         */
        List<CartListEntity.DataBean> selectedItems = new ArrayList<>();

        public CartAdapter(Context context, List<CartListEntity.DataBean> cartGoodsList) {
            this.context = context;
            this.items = cartGoodsList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cartList.size();
        }

        public CartListEntity.DataBean getCartItem(int i) {
            return cartList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int position) {
            return getCartItem(position);
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Row data is looked up in the static cartList at bind time, so once cartList is
            // swapped, the same position may show a different item.
            final CartListEntity.DataBean item = cartList.get(i);

            final CartViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.mall_item_lv_cart, viewGroup, false);
                holder = new CartViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (CartViewHolder) view.getTag();
            }

            //选中与未选中
            if (item.isCheck()) {
                holder.checkBox.setImageResource(R.mipmap.icon_gouxuan);
            } else {
                holder.checkBox.setImageResource(R.mipmap.icon_bugouxuan);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                        holder.checkBox.setImageResource(R.mipmap.icon_bugouxuan);
                        if (!selectedItems.isEmpty() && selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        }
                    } else {
                        item.setCheck(true);
                        holder.checkBox.setImageResource(R.mipmap.icon_gouxuan);
                        if (!selectedItems.contains(item)) {
                            selectedItems.add(item);
                        }

                    }
                    listener.onSelectionChanged(selectedItems);
                }
            });

            //每一行都显示它的数量并限制购买数量（先去掉旧监听，显示数量不算修改）
            holder.numberButton.setOnNumberChangeListener(null);
            // A limit of zero or less means no cap: limit 0 sets the maximum to Integer.MAX_VALUE,
            // while limit 5 caps it at 5. The count shown is the item's stored goods count.
            holder.numberButton.setBuyMax(item.getLimit() > 0 ? item.getLimit() : Integer.MAX_VALUE).limitNumber(item.getGoods_count());

            holder.numberButton.setOnNumberChangeListener(new NumberButton.OnNumberChangeListener() {
                // Both limit callbacks only show a toast; no request is sent.
                @Override
                public void onInventoryLimit(int currentInventory) {
                    Toast.makeText(context, "当前库存:" + currentInventory, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBuyMaxLimit(int buyMax) {
                    Toast.makeText(context, "超过最大购买数:" + buyMax, Toast.LENGTH_SHORT).show();
                }

                // Receives the old and new numbers shown by the control. The request below sends
                // the difference from the item's stored count, so stored 3 and new 5 sends +2, and
                // new 1 sends -2.
                @Override
                public void onNumberChanged(int oldNumber, int newNumber) {

                    // Any change unchecks the row first and reports the smaller selection, so the
                    // totals drop this row before the request is sent.
                    if (item.isCheck()) {
                        item.setCheck(false);
                        holder.checkBox.setImageResource(R.mipmap.icon_bugouxuan);
                        if (!selectedItems.isEmpty() && selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        }
                    }
                    listener.onSelectionChanged(selectedItems);

                    // The control stays disabled until the server answers; a failed request shows
                    // the old count again.
                    holder.numberButton.setClickable(false);

                    //加减商品
                    mallApi.addGoodsToCart(item.getGoods_id(), newNumber - item.getGoods_count(), SpUtil.getString("shortToken"),
                            new HttpCallback() {
                                @Override
                                public void onSuccess(String result, int id) {

                                    //增减后原数据
                                    Logger.printError("增减后原数据  " + result);

                                    // The reply is parsed as a full cart list. On status 0 it
                                    // replaces cartList, so after the redraw every row, not just
                                    // this one, shows the counts from the reply.
                                    CartListEntity cartListEntity = new Gson().fromJson(result, CartListEntity.class);
                                    if (cartListEntity.getStatus() == 0) {
                                        cartList = cartListEntity.getData();
                                        // 新数据没有勾选，清掉旧的勾选
                                        selectedItems.clear();
                                        listener.onSelectionChanged(selectedItems);
                                        CartAdapter.this.notifyDataSetChanged();

                                    } else {
                                        // A non-zero status leaves cartList and the item's stored
                                        // count as they were.
                                        CartAdapter.this.notifyDataSetChanged();
                                    }
                                    CartAdapter.this.notifyDataSetChanged();
                                    // The control is re-enabled on both outcomes, using the holder
                                    // captured when the listener was set.
                                    holder.numberButton.setClickable(true);
                                }

                                @Override
                                public void onFailure(Call call, Exception e, int id) {
                                    CartAdapter.this.notifyDataSetChanged();
                                    holder.numberButton.setClickable(true);
                                }
                            });
                }
            });


            //赋值
            holder.nameView.setText(item.getGoods_name());
            holder.priceView.setText("￥" + item.getPrice());
            String url = "https://mall.example/WebApi/Public/picture/" + item.getPic_id();
            holder.imageView.setImageURI(Uri.parse(url));

            return view;
        }

        public void setListener(SelectionListener listener) {
            this.listener = listener;
        }


        /**
         * Receives the adapter's own selectedItems list rather than a copy of it.
         */
        public interface SelectionListener {
            void onSelectionChanged(List<CartListEntity.DataBean> selectedItems);
        }


        class CartViewHolder {

            TextView nameView;
            TextView priceView;

            ImageView checkBox;
            SimpleDraweeView imageView;
            NumberButton numberButton;

            CartViewHolder(View view) {

                nameView = (TextView) view.findViewById(R.id.tv_lv_cart_name);
                priceView = (TextView) view.findViewById(R.id.tv_lv_cart_price);

                checkBox = (ImageView) view.findViewById(R.id.checkbox_is);
                imageView = (SimpleDraweeView) view.findViewById(R.id.sdv);
                numberButton = (NumberButton) view.findViewById(R.id.number_button);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to the view returned by the base class, and keeps the returned Unbinder for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and the rlCartNull checks in the callbacks detect this
        // for replies that arrive later.
        unbinder.unbind();
    }
}
