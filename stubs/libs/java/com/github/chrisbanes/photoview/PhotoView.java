// Stand-in for com.github.chrisbanes.photoview.PhotoView of chrisbanes' PhotoView 2.x (not served by any registry here).
// Written from its callers in this tree (simplepicker DetailAdapter, layout item_detail): they use it as an
// ImageView that Glide loads into, so that is what it is (no pinch-zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the real PhotoView, no pinch or double-tap zoom happens here.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
