// Stand-in for the view holder base class of the RefreshRecyclerView library (cn.lemon.view), which
// no registry serves here. Written from its callers in this tree only.
package cn.lemon.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        onInitializeView();
    }

    /** 查找子控件，构造时调用一次 */
    public void onInitializeView() {
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** 绑定数据，点击该项时回调 onItemViewClick(data) */
    public void setData(final T data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data);
            }
        });
    }

    /** 该项被点击 */
    public void onItemViewClick(T data) {
    }
}
