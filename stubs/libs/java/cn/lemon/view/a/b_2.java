// Stand-in for the view holder base class of the RefreshRecyclerView library (cn.lemon.view), which
// no registry serves here. Written from its callers in this tree only; named as they name it.
package cn.lemon.view.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class b_2<T> extends RecyclerView.ViewHolder {

    public b_2(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        a();
    }

    /** 查找子控件，构造时调用一次 */
    public void a() {
    }

    public View a(int id) {
        return itemView.findViewById(id);
    }

    /** 绑定数据，点击该项时回调 b(data) */
    public void a(final T data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b(data);
            }
        });
    }

    /** 该项被点击 */
    public void b(T data) {
    }
}
