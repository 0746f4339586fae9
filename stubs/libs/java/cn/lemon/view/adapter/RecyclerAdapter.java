// Stand-in for the adapter base class of the RefreshRecyclerView library (cn.lemon.view), which no
// registry serves here. Written from its callers in this tree only.
package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final List<T> items = new ArrayList<>();

    public RecyclerAdapter(Context context) {
    }

    /** 为 viewType 创建 holder */
    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    /** 清空 */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** 追加 */
    public void addAll(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
