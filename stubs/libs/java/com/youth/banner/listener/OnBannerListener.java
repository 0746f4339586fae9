// Stand-in for com.youth.banner.listener.OnBannerListener of the youth "banner" library (not served here).
// Written from its callers in this tree.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position 0-based index of the tapped image in the list given to Banner.setImages */
    void OnBannerClick(int position);
}
