// Stand-in for the adapter base class of the RefreshRecyclerView library (cn.lemon.view), which no
// registry serves here. Written from its callers in this tree only; named as they name it.
package cn.lemon.view.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class f<T> extends RecyclerView.Adapter<b_2<T>> {
    private final List<T> items = new ArrayList<>();

    public f(Context context) {
    }

    /** 为 viewType 创建 holder */
    public abstract b_2<T> b(ViewGroup parent, int viewType);

    /** 清空 */
    public void a() {
        items.clear();
        notifyDataSetChanged();
    }

    /** 追加 */
    public void a(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public b_2<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(b_2<T> holder, int position) {
        holder.a(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
