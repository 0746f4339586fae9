// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served from Maven Central),
// written from its callers: a view inflated from layout XML and given images as an ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
