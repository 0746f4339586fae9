/*
 * Adapts a list of category child nodes for an AdapterView, showing each node's name and an icon
 * fetched from the picture path plus the node's icon value. getView keeps a NodeViewHolder in each
 * row's tag, so a row view is inflated and searched for its subviews only once, then rebound
 * whenever it is reused.
 */
package com.cyronia.juju.mall.page.type.adapter;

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
import com.cyronia.juju.mall.bean.ClassifyEntity;

import java.util.List;

public class TypeNodeAdapter extends BaseAdapter {

    private Context context;
    private List<ClassifyEntity.DataBean.NodesBeanX.NodesBean> nodes;

    public TypeNodeAdapter(Context context,
                           List<ClassifyEntity.DataBean.NodesBeanX.NodesBean> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return nodes == null ? 0 : nodes.size();
    }

    public ClassifyEntity.DataBean.NodesBeanX.NodesBean getNode(int position){
        return nodes.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_pro_type_item,parent,false);
            viewHolder = new NodeViewHolder();
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.typeicon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.typename);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row brings its holder in the tag; the name and the icon are both reset
            // below, so nothing from the row's earlier item remains.
            viewHolder = (NodeViewHolder) convertView.getTag();
        }

        ClassifyEntity.DataBean.NodesBeanX.NodesBean nodesBean = getNode(position);
        viewHolder.name.setText(nodesBean.getName());
        Uri imgUri = Uri.parse("https://mall.example/WebApi/Public/picture/"+nodesBean.getIcon());
        viewHolder.icon.setImageURI(imgUri);

        return convertView;
    }

    public class NodeViewHolder{

        ImageView icon;
        TextView name;
    }
}
