/*
 * Shows cart goods in a list where each row has a tap-to-toggle check icon, a name, a price and a
 * picture, and it keeps track of which rows are checked. Rows are inflated once and then reused
 * through a view holder stored in the view's tag. Each tap flips the item's own check flag,
 * redraws the icon, adds or removes the item in selectedItems, and then passes that whole list to
 * the listener. setListener must therefore be called before the first tap.
 */
package com.cyronia.juju.mall.page.ShoppingCar.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.CartListEntity;
import com.cyronia.juju.mall.custom.NumberButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 可勾选的购物车列表适配器
 */
public class CheckableCartAdapter extends BaseAdapter {

    private List<CartListEntity.DataBean> items;

    private LayoutInflater inflater;

    private CheckableSelectionListener listener;

    private Context context;

    /**
     * Filled only by checkbox taps, in tap order, and the same list object is handed to the
     * listener on every change.
     */
    private List<CartListEntity.DataBean> selectedItems = new ArrayList<>();


    public CheckableCartAdapter(Context context, List<CartListEntity.DataBean> cartGoodsList) {
        this.context = context;
        this.items = cartGoodsList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CartListEntity.DataBean getCartItem(int i) {
        return items.get(i);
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

        // Positions index straight into items, so the list given to the constructor decides both
        // the row count and each row's data.
        final CartListEntity.DataBean item = items.get(i);
        final CheckableCartViewHolder holder;
        // A null view means there is no row to reuse; otherwise the holder saved in the tag is
        // reused, so findViewById runs once per inflated row. The icon below is set from the
        // item's flag on every bind, because a reused row may still show the icon of its earlier
        // item.
        if (view == null) {
            view = inflater.inflate(R.layout.mall_item_lv_cart, viewGroup, false);
            holder = new CheckableCartViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CheckableCartViewHolder) view.getTag();
        }

        //选中与未选中
        if (item.isCheck()) {
            holder.checkBox.setImageResource(R.mipmap.icon_gouxuan);
        } else {
            holder.checkBox.setImageResource(R.mipmap.icon_bugouxuan);
        }
        // The click listener is set again on each bind so that it closes over this position's item
        // and holder rather than the row's earlier ones.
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
                    // The contains check keeps each item in the selection at most once.
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }

                }
                listener.onSelectionChanged(selectedItems);
            }
        });

        //赋值
        holder.nameView.setText(item.getGoods_name());
        holder.priceView.setText("￥" + item.getPrice());
        // The picture address is the fixed prefix with the item's pic id appended, so pic id 17
        // gives an address ending in /picture/17.
        String url = "https://mall.example/WebApi/Public/picture/" + item.getPic_id();
        holder.imageView.setImageURI(Uri.parse(url));

        return view;
    }

    public void setListener(CheckableSelectionListener listener) {
        this.listener = listener;
    }

    public interface CheckableSelectionListener {
        void onSelectionChanged(List<CartListEntity.DataBean> selectedItems);
    }

    class CheckableCartViewHolder {
        TextView nameView;
        TextView priceView;

        ImageView checkBox;
        SimpleDraweeView imageView;
        NumberButton numberButton;

        CheckableCartViewHolder(View view) {

            nameView = (TextView) view.findViewById(R.id.tv_lv_cart_name);
            priceView = (TextView) view.findViewById(R.id.tv_lv_cart_price);

            checkBox = (ImageView) view.findViewById(R.id.checkbox_is);
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv);
            numberButton = (NumberButton) view.findViewById(R.id.number_button);
        }
    }
}
