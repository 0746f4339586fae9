/*
 * Supplies a list of strings to an adapter view, one text row per string. Each row is inflated
 * from the popup list item layout once and then reused. A ViewHolder stored in the row's tag
 * caches the text view, so getView only has to set the text.
 */
package com.cyronia.juju.mall.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyronia.juju.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = new ArrayList<>();

    public ProvinceAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying observers, so the new rows appear only after
     * the caller asks the view to refresh. The list must not be null, because getCount reads its
     * size.
     */
    public void setItems(List<String> items) {
        this.items = items;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // A recycled row already carries its holder in its tag, so only new rows pay for inflation
        // and the view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_item_pop_list, null, false);
            vHolder = new ViewHolder();
            vHolder.nameText = (TextView) convertView.findViewById(R.id.province_name);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        vHolder.nameText.setText(items.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView nameText;
    }
}
