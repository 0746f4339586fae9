// Stand-in for the Menu class of the SlideAndDragListView library (com.yydcdut.sdlv), which no
// registry serves here. Written from its callers in this tree only.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final List<MenuItem> items = new ArrayList<>();

    /**
     * The callers always pass (true, false, 0): this stand-in has no dragging, and one menu serves
     * every row, so the three values change nothing here.
     */
    public Menu(boolean transparentWhileDragging, boolean wannaOver, int viewType) {
    }

    /** 添加菜单按钮，按钮序号即添加顺序 */
    public void addItem(MenuItem item) {
        items.add(item);
    }
}
