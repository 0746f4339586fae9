// Stand-in for SlideAndDragListView of the SlideAndDragListView library (com.yydcdut.sdlv), which no
// registry serves here. Written from its callers in this tree only: a ListView whose rows slide left
// to show the menu buttons at their right end.
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Rows here can only slide left to show their buttons at the right end; unlike the library, no row
 * can be dragged to reorder the list, and a button's direction is only passed back to the listener
 * instead of choosing which side of the row the button sits on.
 */
public class SlideAndDragListView extends ListView {

    /** 菜单按钮点击：行位置、按钮序号、按钮方向 */
    public interface OnMenuItemClickListener {
        /**
         * The returned int is ignored in this stub, whereas the library reads it to decide what
         * the row does after the click, such as sliding back closed.
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    /** 行点击 */
    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    private Menu menu;
    private OnMenuItemClickListener menuListener;
    private Row touchRow;
    private Row openRow;
    private float downX, downY, startOffset;
    private boolean swiping, closing;
    private final int slop;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void setOnListItemClickListener(final OnListItemClickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onListItemClick(view instanceof Row ? ((Row) view).content : view, position);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    /** 收起已滑开的行 */
    public void closeSlidedItem() {
        if (openRow != null) {
            openRow.slide(0);
            openRow = null;
        }
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    // 横向滑动时父容器（如 ViewPager）不抢走手势
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (touchRow == null || touchRow.menuWidth == 0) {
            return super.canScrollHorizontally(direction);
        }
        float offset = touchRow.content.getTranslationX();
        return direction > 0 ? offset > -touchRow.menuWidth : offset < 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                touchRow = rowAt(x, y);
                // 有行滑开时，点在它的菜单以外只收起它
                if (openRow != null && (touchRow != openRow || x < openRow.getRight() - openRow.menuWidth)) {
                    closeSlidedItem();
                    closing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (closing) {
                    return true;
                }
                if (!swiping && touchRow != null && touchRow.content != null && touchRow.menuWidth > 0
                        && Math.abs(x - downX) > slop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    swiping = true;
                    startOffset = touchRow.content.getTranslationX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchRow.slide(startOffset + x - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closing) {
                    closing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    // 滑过菜单宽度一半即停在展开处
                    boolean open = touchRow.content.getTranslationX() < -touchRow.menuWidth / 2f;
                    touchRow.slide(open ? -touchRow.menuWidth : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 一行：底下是菜单按钮，上面是调用方的行视图 */
    private class Row extends FrameLayout {
        final LinearLayout menuBox;
        View content;
        Menu builtFor;
        int menuWidth;
        int position;

        Row(Context context) {
            super(context);
            menuBox = new LinearLayout(context);
            addView(menuBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(View view, int position) {
            this.position = position;
            if (builtFor != menu) {
                buildMenu();
            }
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view);
            }
            slide(0);
        }

        private void buildMenu() {
            builtFor = menu;
            menuBox.removeAllViews();
            menuWidth = 0;
            if (menu == null) {
                return;
            }
            for (int i = 0; i < menu.items.size(); i++) {
                final MenuItem item = menu.items.get(i);
                final int index = i;
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.text);
                if (item.textSize > 0) {
                    button.setTextSize(item.textSize);
                }
                button.setTextColor(item.textColor);
                if (item.background != null) {
                    button.setBackground(item.background.getConstantState().newDrawable());
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用方都返回 0：行保持原样，删除后由调用方自己 closeSlidedItem() 收起
                        if (menuListener != null) {
                            menuListener.onMenuItemClick(v, position, index, item.direction);
                        }
                    }
                });
                menuBox.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
        }

        void slide(float offset) {
            offset = Math.max(-menuWidth, Math.min(0, offset));
            if (content != null) {
                content.setTranslationX(offset);
            }
            menuBox.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    /** 把调用方每一行包进 Row */
    private class RowAdapter implements ListAdapter {
        private final ListAdapter inner;

        RowAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            if (row == openRow) {
                openRow = null;
            }
            row.bind(inner.getView(position, row.content, row), position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
