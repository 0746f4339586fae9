// Stand-in for ZrcListView of the ZrcListView library (zrc.widget), which no registry serves here.
// Written from its callers in this tree only: a ListView with a pull-to-refresh header and a
// load-more footer.
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    // 头部与底部的容器，始终是列表的第一个头部和最后一个底部
    private final FrameLayout headBox;
    private final FrameLayout footBox;
    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    private int itemAnim;
    private boolean refreshing;
    private boolean loadMoreOn;
    private boolean loadingMore;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int lastVisibleEnd = -1;
    private float downY = -1;
    private boolean released;

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headBox = new FrameLayout(context);
        footBox = new FrameLayout(context);
        addHeaderView(headBox, null, false);
        addFooterView(footBox, null, false);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                int end = first + visible;
                // 列表项从底部进入时的动画
                if (itemAnim != 0 && scrollState != SCROLL_STATE_IDLE && end > lastVisibleEnd && lastVisibleEnd >= 0) {
                    getChildAt(getChildCount() - 1).startAnimation(AnimationUtils.loadAnimation(getContext(), itemAnim));
                }
                lastVisibleEnd = end;
                // 滑到底部（底部容器可见）时加载更多
                if (visible > 0 && end >= total && loadMoreOn && !loadingMore && loadMoreListener != null) {
                    loadingMore = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingMore) {
                                loadMoreListener.onStart();
                            }
                        }
                    });
                }
            }
        });
    }

    public void setHeadable(SimpleHeader headable) {
        header = headable;
        headBox.removeAllViews();
        headBox.addView(headable);
        headable.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setFootable(SimpleFooter footable) {
        footer = footable;
        footBox.removeAllViews();
        footBox.addView(footable);
        footable.setVisibility(loadMoreOn ? VISIBLE : GONE);
    }

    public void setItemAnimForBottomIn(int animRes) {
        itemAnim = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreListener = listener;
    }

    /** 位置不计刷新头部，从 addHeaderView 加入的头部或第一项算 0 */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position - 1, id);
            }
        });
    }

    /** 显示头部并回调刷新监听 */
    private void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showHeader(SimpleHeader.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onStart();
        }
    }

    /** 刷新完成：收起头部 */
    public void setRefreshSuccess() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    /** 还有更多数据：显示底部，滑到底部时回调加载更多 */
    public void startLoadMore() {
        loadMoreOn = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
    }

    /** 本次加载更多完成 */
    public void setLoadMoreSuccess() {
        loadingMore = false;
    }

    /** 没有更多数据：隐藏底部，不再加载 */
    public void stopLoadMore() {
        loadMoreOn = false;
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private void showHeader(int state) {
        if (header != null) {
            header.setState(state);
            header.setVisibility(VISIBLE);
        }
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    // 在顶部向下拉过头部高度后松手即刷新
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                released = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                if (downY >= 0 && !refreshing && refreshListener != null && ev.getY() > downY) {
                    released = ev.getY() - downY > pullDistance();
                    showHeader(released ? SimpleHeader.RELEASE : SimpleHeader.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && downY >= 0 && refreshListener != null) {
                    if (released && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refresh();
                    } else if (header != null) {
                        header.setVisibility(GONE);
                    }
                }
                downY = -1;
                released = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private float pullDistance() {
        return 60 * getResources().getDisplayMetrics().density;
    }
}
