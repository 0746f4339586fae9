// Stand-in for the MenuItem class (and its Builder, e.a_2) of the SlideAndDragListView library
// (com.yydcdut.sdlv), which no registry serves here. Written from its callers in this tree only;
// named as they name it.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class e {
    int width;
    String text;
    int textSize;
    int textColor;
    Drawable background;
    int direction;

    public static class a_2 {
        private final e item = new e();

        /** 方向，回调时原样带回 */
        public a_2 d(int direction) {
            item.direction = direction;
            return this;
        }

        /** 文字 */
        public a_2 a(String text) {
            item.text = text;
            return this;
        }

        /** 宽度(px) */
        public a_2 a(int width) {
            item.width = width;
            return this;
        }

        /** 字号(sp) */
        public a_2 b(int textSize) {
            item.textSize = textSize;
            return this;
        }

        /** 背景 */
        public a_2 b(Drawable background) {
            item.background = background;
            return this;
        }

        /** 文字颜色 */
        public a_2 c(int textColor) {
            item.textColor = textColor;
            return this;
        }

        public e h() {
            return item;
        }
    }
}
