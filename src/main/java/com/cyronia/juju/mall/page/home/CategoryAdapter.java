/*
 * Supplies the category grid with one cell per category, inflating item_category and caching its
 * icon and title views in a ViewHolder tag so recycled cells skip the lookups. The icon comes from
 * one of two fixed sets, chosen by how many categories there are and cycled by position. Position
 * 9 shows a fixed title instead of the category name, matching the special handling of that slot
 * in CategoryFragment.
 */
package com.cyronia.juju.mall.page.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.GoodsTypeEntity;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Indexed directly by position. A null array makes the grid empty through getCount, but
     * getCategory and getView expect it to be non-null.
     */
    private GoodsTypeEntity.DataBean[] categories;
    /**
     * Ten icons used when there are at least 10 categories. Position modulo 10 picks one, so
     * position 12 gets the third icon.
     */
    private int[] icons = new int[]{R.mipmap.fenlei_icon1,
            R.mipmap.fenlei_icon2, R.mipmap.fenlei_icon3, R.mipmap.fenlei_icon4,
            R.mipmap.fenlei_icon5, R.mipmap.fenlei_icon6, R.mipmap.fenlei_icon7,
            R.mipmap.fenlei_icon_clock, R.mipmap.fenlei_icon8, R.mipmap.fenlei_icon_resell
    };

    // Used when fewer than 10 categories are shown
    private int[] fallbackIcons = new int[]{
            R.mipmap.fenlei_icon9, R.mipmap.fenlei_icon_tourism, R.mipmap.fenlei_icon10
    };

    public CategoryAdapter(Context context, GoodsTypeEntity.DataBean[] categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        } else if (categories.length == 10) {
            return categories.length;
        }
        return categories.length;
    }

    public class ViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * There is no bounds check, so an out-of-range position throws ArrayIndexOutOfBoundsException.
     */
    public GoodsTypeEntity.DataBean getCategory(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_category_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_category_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsTypeEntity.DataBean dataBean = getCategory(position);
        // Example: with 4 categories, position 3 uses fallbackIcons[3 % 3], the first fallback
        // icon. With 10 categories, position 7 uses icons[7].
        if (categories.length < 10) {
            holder.icon.setImageResource(fallbackIcons[position % fallbackIcons.length]);
        } else {
            holder.icon.setImageResource(icons[position % icons.length]);
        }
        // Slot 9 exists only when there are at least 10 categories, and its title is fixed
        // whatever the data bean's name is.
        if (position != 9) {
            holder.title.setText(dataBean.getName());
        } else {
            holder.title.setText("二手交易");
        }
        return convertView;
    }
}
