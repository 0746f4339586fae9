// Stand-in for the MenuItem class (and its Builder) of the SlideAndDragListView library
// (com.yydcdut.sdlv), which no registry serves here. Written from its callers in this tree only.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {
    int width;
    String text;
    int textSize;
    int textColor;
    Drawable background;
    int direction;

    public static class Builder {
        private final MenuItem item = new MenuItem();

        /** 方向，回调时原样带回 */
        public Builder setDirection(int direction) {
            item.direction = direction;
            return this;
        }

        /** 文字 */
        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        /** 宽度(px) */
        public Builder setWidth(int width) {
            item.width = width;
            return this;
        }

        /** 字号(sp) */
        public Builder setTextSize(int textSize) {
            item.textSize = textSize;
            return this;
        }

        /** 背景 */
        public Builder setBackground(Drawable background) {
            item.background = background;
            return this;
        }

        /** 文字颜色 */
        public Builder setTextColor(int textColor) {
            item.textColor = textColor;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
