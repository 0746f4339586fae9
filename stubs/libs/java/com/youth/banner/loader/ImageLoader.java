// Stand-in for com.youth.banner.loader.ImageLoader of the youth "banner" library (not served here).
// Written from its callers in this tree: Banner asks it to fill each page's ImageView from a path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads path (whatever was handed to Banner.setImages, e.g. a URL string) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
