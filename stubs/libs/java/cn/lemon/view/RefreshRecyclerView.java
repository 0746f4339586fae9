// Stand-in for RefreshRecyclerView of the RefreshRecyclerView library (cn.lemon.view), which no
// registry serves here. Written from its callers in this tree only: a SwipeRefreshLayout holding a
// RecyclerView, with a refresh action and a load-more action.
package cn.lemon.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.lemon.view.adapter.Action;

public class RefreshRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private Action refreshAction;
    private Action loadMoreAction;
    private boolean loadingMore;
    private boolean noMore;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context) {
            // 下拉松手、刷新圈出现时执行刷新动作
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                boolean was = isRefreshing();
                boolean handled = super.dispatchTouchEvent(ev);
                if (!was && isRefreshing()) {
                    // 重新加载后可以再加载更多
                    noMore = false;
                    refreshAction.onAction();
                }
                return handled;
            }
        };
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipe.setEnabled(false);
        // 滑到底部时加载更多
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreAction != null && !loadingMore && !noMore && !swipe.isRefreshing()
                        && view.getAdapter() != null && view.getAdapter().getItemCount() > 0
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreAction.onAction();
                        }
                    });
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
    }

    public void setSwipeRefreshColors(int... colors) {
        swipe.setColorSchemeColors(colors);
    }

    /** 下拉刷新动作 */
    public void setRefreshAction(Action action) {
        refreshAction = action;
        swipe.setEnabled(true);
    }

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
    }

    /** 没有更多：不再加载更多 */
    public void showNoMore() {
        // This only sets a flag that stops further load-more calls until the next pull refresh and
        // shows nothing, whereas the library also shows its "no more" footer at the end of the
        // list.
        noMore = true;
    }

    /** 显示刷新圈 */
    public void showSwipeRefresh() {
        swipe.setRefreshing(true);
    }

    /** 隐藏刷新圈，结束本次加载 */
    public void dismissSwipeRefresh() {
        swipe.setRefreshing(false);
        loadingMore = false;
    }
}
