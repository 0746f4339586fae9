/*
 * Shows a five-column grid of goods categories. newInstance stores the list as a Parcelable array
 * argument under "categories"; initData reads it back, builds a CategoryAdapter over it and wires
 * up item clicks. Clicking any slot but 9 opens GoodsListByTypesActivity with that category's id
 * and name. Slot 9 instead opens WebActivity on a page whose URL carries the stored short token.
 */
package com.cyronia.juju.mall.page.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.GoodsTypeEntity;
import com.cyronia.juju.mall.page.type.GoodsListByTypesActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.widget.AutoGridView;

import java.util.List;

public class CategoryFragment extends BaseFragment {

    public static CategoryFragment newInstance(List<GoodsTypeEntity.DataBean> categories) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();

        // The list must be non-null. Its elements are stored as Parcelables, so DataBean has to
        // implement Parcelable.
        args.putParcelableArray("categories", categories.toArray(new GoodsTypeEntity.DataBean[categories.size()]));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initData() {
        // Each element is cast on its own into a typed array rather than casting the whole
        // returned array, whose runtime type need not be DataBean[].
        final GoodsTypeEntity.DataBean[] categories = new GoodsTypeEntity.DataBean[getArguments().getParcelableArray("categories").length];
        for (int i=0;i<getArguments().getParcelableArray("categories").length;i++) {
            categories[i] = (GoodsTypeEntity.DataBean)getArguments().getParcelableArray("categories")[i];
        }
        // Requires the fragment's view to exist already, since getView() returns null before the
        // view is created.
        AutoGridView gridView = (AutoGridView) getView().findViewById(R.id.category_table);

        CategoryAdapter adapter = new CategoryAdapter(getContext(), categories);

        gridView.setNumColumns(5);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 9 matches the slot whose title CategoryAdapter replaces. The categories
                // array still has an entry there, but this branch does not use it.
                if (position != 9) {
                    Intent intent = new Intent(getContext(), GoodsListByTypesActivity.class);
                    intent.putExtra("type", categories[position].getId());
                    intent.putExtra("name", categories[position].getName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The token is read from SpUtil at click time, so it reflects the latest value
                    // saved by LoginActivity or LoadingActivity.
                    intent.putExtra("data", "https://mall.example/xianzhuan/product/index?token=" + SpUtil.getString("shortToken"));
                    intent.putExtra("title", "闲转");
                    startActivity(intent);
                }
            }
        });
    }
}
