// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng share SDK (not served by any registry here).
// Written from its callers in this tree: the platforms they share to.
package com.umeng.socialize.bean;

/**
 * Far fewer platforms than Umeng's enum.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
