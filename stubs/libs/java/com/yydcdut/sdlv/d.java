// Stand-in for the Menu class of the SlideAndDragListView library (com.yydcdut.sdlv), which no
// registry serves here. Written from its callers in this tree only; named as they name it.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class d {
    final List<e> items = new ArrayList<>();

    /**
     * The callers always pass (true, false, 0): this stand-in has no dragging, and one menu serves
     * every row, so the three values change nothing here.
     */
    public d(boolean transparentWhileDragging, boolean wannaOver, int viewType) {
    }

    /** 添加菜单按钮，按钮序号即添加顺序 */
    public void a(e item) {
        items.add(item);
    }
}
