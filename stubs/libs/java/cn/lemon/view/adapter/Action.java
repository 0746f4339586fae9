// Stand-in for the Action callback of the RefreshRecyclerView library (cn.lemon.view), which no
// registry serves here. Written from its callers in this tree only.
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
