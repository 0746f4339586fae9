// Stand-in for the Action interface of the RefreshRecyclerView library (cn.lemon.view), which no
// registry serves here. Written from its callers in this tree only; named as they name it.
package cn.lemon.view.a;

public interface a_2 {
    void a();
}
