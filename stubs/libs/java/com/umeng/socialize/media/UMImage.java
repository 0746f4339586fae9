// Stand-in for com.umeng.socialize.media.UMImage of the Umeng share SDK (not served by any registry here).
// Written from its callers in this tree: an image given by URL or by drawable resource, used as a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;

    /**
     * Arguments are ignored here; Umeng's UMImage keeps the image.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
