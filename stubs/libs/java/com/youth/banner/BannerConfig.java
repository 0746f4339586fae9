// Stand-in for com.youth.banner.BannerConfig of the youth "banner" library (not served by any registry here).
// Written from its callers in this tree; only the constants they use.
package com.youth.banner;

public class BannerConfig {
    /** 圆点指示器 */
    public static final int CIRCLE_INDICATOR = 1;
    /** 指示器居中 */
    public static final int CENTER = 6;
}
