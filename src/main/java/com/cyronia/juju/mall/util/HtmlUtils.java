/*
 * Wraps an HTML fragment in a page whose style shrinks wider images to the page width while
 * keeping their proportions.
 */
package com.cyronia.juju.mall.util;

/**
 * 商品详情 HTML：图片按屏宽缩放
 */
public class HtmlUtils {

    public static String fitImagesToWidth(String html) {
        return "<html><head><style>img{max-width:100%;height:auto;}</style></head><body>"
                + html + "</body></html>";
    }
}
