/*
 * Holds a list of items, inflates one layout per row and hands each row to subclasses through
 * bindViewHolder, then the optional onBindItemView and onBindItemPosition hooks, in that order.
 * Each row's ViewHolder is kept in its view tag and caches child lookups by id, offering chained
 * setters for text, HTML, images and widths. A static map of per-position checked flags is reset
 * by setItems and shared by every adapter instance.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 列表基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Static, so all adapters share one map, and each setItems call on any adapter replaces it.
     */
    public static HashMap<Integer, Boolean> checkedStates;

    protected Context context;
    private List<T> items;

    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        BaseListAdapter.checkedStates = checkedStates;
    }

    /**
     * 初始化每个 item 的状态
     **/
    private void initCheckedStates() {
        for (int i = 0; i < items.size(); i++) {
            getCheckedStates().put(i, false);
        }
    }

    /**
     * Keeps the caller's list itself and maps every position from 0 to size minus 1 to false
     * before redrawing.
     */
    public void setItems(List<T> items) {
        this.items = items;
        checkedStates = new HashMap<>();
        initCheckedStates();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {

        // Appends into the current list, which after setItems is the caller's own list; the added
        // positions get no checked-state entry.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private int layoutId;

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        // Starts empty, so getCount is 0 and addItems works before any setItems.
        this.items = new ArrayList<>();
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view != null) {
            // A recycled row reuses the holder stored in its tag, keeping its cached lookups.
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated without a parent, so the row root's layout attributes from XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        bindViewHolder(holder, items.get(position));
        onBindItemView(view, holder, items.get(position));
        onBindItemPosition(position, view, holder, items.get(position));
        return view;
    }

    public void onBindItemView(View contentView, ViewHolder holder, T item) {

    }

    public void onBindItemPosition(int position, View contentView, ViewHolder holder, T item) {

    }

    public abstract void bindViewHolder(ViewHolder holder, T item);

    public class ViewHolder {
        View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        Map<Integer, View> views = new HashMap<Integer, View>();

        /**
         * Caches every lookup result, a null one included, so each id is searched once per row.
         */
        public View findView(int resId) {
            View view = null;
            if (views.containsKey(resId)) {
                view = views.get(resId);
            } else {
                view = itemView.findViewById(resId);
                views.put(resId, view);
            }
            return view;
        }

        public ViewHolder setText(int resId, String text) {
            TextView view = (TextView) findView(resId);
            view.setText(text);
            return this;
        }

        public ViewHolder setHtmlText(int resId, String text) {
            TextView view = (TextView) findView(resId);
            view.setText(Html.fromHtml(text));
            return this;
        }

        public ViewHolder setImageUri(int resId, String uri) {
            SimpleDraweeView view = (SimpleDraweeView) findView(resId);
            view.setImageURI(Uri.parse(uri));
            return this;
        }

        /**
         * Sets the view's width to the reference view's measured width times ratio: 300 px and 0.5
         * give 150 px. Before layout the measured width is 0, and the view's parent must use
         * FrameLayout params.
         */
        public ViewHolder setWidthRatio(int resId, int refResId, float ratio) {
            SimpleDraweeView view = (SimpleDraweeView) findView(resId);
            SimpleDraweeView refview = (SimpleDraweeView) findView(refResId);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = (int) (refview.getMeasuredWidth() * ratio);
            view.setLayoutParams(params);
            return this;
        }

        //recommend image (glide)
        public ViewHolder loadImage(int resId, String url) {
            ImageView iv = (ImageView) findView(resId);
            // Uses the outer adapter's context, center-crops, shows the placeholder while loading
            // and cross-fades the image in.
            Glide.with(context).load(url).centerCrop().placeholder(R.mipmap.place).crossFade().into(iv);
            return this;
        }
    }
}
