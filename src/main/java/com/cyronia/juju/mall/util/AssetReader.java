/*
 * Copies an asset into memory in 4096-byte chunks and decodes all the bytes at once as UTF-8, so a
 * multi-byte character split between chunks still decodes; the stream is always closed, and any
 * IOException, a missing file included, gives null.
 */
package com.cyronia.juju.mall.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * 读出 assets 下的文本文件（UTF-8），读不到时为 null
     */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
