/*
 * Renders one second-level category with its name as a heading and its child nodes in a grid.
 * Tapping a cell opens GoodsListByTypesActivity for that child node.
 */
package com.cyronia.juju.mall.page.type;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.ClassifyEntity;
import com.cyronia.juju.mall.page.type.adapter.TypeNodeAdapter;
import com.cyronia.juju.widget.AutoGridView;

public class TypeView extends LinearLayout{


    private Context context;
    private ClassifyEntity.DataBean.NodesBeanX typeData;
    private AutoGridView gridView;
    private TextView titleView;

    /**
     * typeData must be assigned before initViews, which reads it to fill the title and the
     * adapter.
     */
    public TypeView(Context context, ClassifyEntity.DataBean.NodesBeanX typeData) {
        super(context);
        this.typeData = typeData;
        this.context = context;
        initViews();
        postInit();
    }



    private void initViews() {
        // attachToRoot true makes the layout's views children of this LinearLayout, so
        // findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.mall_type_view, this, true);
        gridView = (AutoGridView) findViewById(R.id.gridView);
        titleView = (TextView) findViewById(R.id.tv_typeview);
        titleView.setText(typeData.getName());

        TypeNodeAdapter adapter = new TypeNodeAdapter(getContext(),typeData.getNodes());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getContext(),GoodsListByTypesActivity.class);
                // The grid position indexes typeData's node list directly, which assumes the
                // adapter shows that list in order. The extra key matches the one
                // GoodsListByTypesActivity reads.
                intent.putExtra("type",typeData.getNodes().get(i).getId());
                context.startActivity(intent);
            }
        });
    }

    private void postInit() {

    }
}
