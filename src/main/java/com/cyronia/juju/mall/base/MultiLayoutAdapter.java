/*
 * List adapter whose rows can use several layouts. The layout for each item comes from an int
 * field named status, read by reflection and used as an index into layoutIds. getView inflates a
 * row once, stores a ViewHolder in its tag and hands the holder to the subclass's convert to bind.
 * setItems replaces the list and addItems appends to it, and both refresh the list.
 */
package com.cyronia.juju.mall.base;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiLayoutAdapter<T> extends BaseAdapter {
    protected List<T> items;
    private Context context;
    /**
     * A view type is an index into this array. getViewTypeCount returns its length, so each item's
     * status must be from 0 to length-1.
     */
    private int[] layoutIds;

    public MultiLayoutAdapter(Context context, int... layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list, not a copy. A null list makes getCount throw.
     */
    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into whatever list setItems gave, so an unmodifiable list there makes addAll throw.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            // The null parent means the root layout params in the row XML are dropped. A recycled
            // convertView is taken to have the right layout because the list recycles views per
            // view type.
            convertView = LayoutInflater.from(context).inflate(layoutIds[getItemViewType(position)], null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        convert(vh, items.get(position), position);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * getDeclaredField finds only a field declared on the item's own class, not an inherited one.
     * On any failure it falls back to the BaseAdapter default of 0. With layoutIds {a, b, c},
     * status 2 picks c, but status 3 overflows the array in getView.
     */
    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        // 通过反射读取条目的 status 字段，作为布局类型
        int status = 0;
        try {
            Class<?> clazz = item.getClass();
            Field field = clazz.getDeclaredField("status");
            field.setAccessible(true); // 设置可访问
            status = field.getInt(item);
        } catch (Exception e) {
            e.printStackTrace();
            status = super.getItemViewType(position);
        }
        return status;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    protected class ViewHolder {
        View itemView;
        Map<Integer, View> views = new HashMap<Integer, View>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * 按 id 查找 View，并缓存结果
         */
        public View findView(int id) {
            // containsKey is checked instead of testing for null, so an id with no view is cached
            // as null and not searched again.
            if (views.containsKey(id)) {
                return views.get(id);
            } else {
                View v = itemView.findViewById(id);
                views.put(id, v);
                return v;
            }
        }

        public ViewHolder setText(int id, String text) {
            TextView tv = (TextView) findView(id);
            tv.setText(text);
            return this;
        }

        public ViewHolder setHtmlText(int id, String text) {
            TextView tv = (TextView) findView(id);
            tv.setText(Html.fromHtml(text));
            return this;
        }

        public ViewHolder setImageUri(int id, String imageUri) {
            SimpleDraweeView image = (SimpleDraweeView) findView(id);
            image.setImageURI(Uri.parse(imageUri));
            return this;
        }

        /**
         * Sets the view's width to the reference view's measured width times ratio: 300 px × 0.5
         * gives 150. The measured width is 0 before the first layout pass, and the cast requires a
         * FrameLayout parent.
         */
        public ViewHolder setWidthByRatio(int id, int referenceId, float ratio) {
            SimpleDraweeView v = (SimpleDraweeView) findView(id);
            SimpleDraweeView reference = (SimpleDraweeView) findView(referenceId);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            int width = reference.getMeasuredWidth();
            lp.width = (int) (width * ratio);
            v.setLayoutParams(lp);
            return this;
        }
    }

}
