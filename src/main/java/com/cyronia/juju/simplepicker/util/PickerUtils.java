/*
 * Helpers for sizing the image grid, checking external storage, building the file-provider
 * authority and creating timestamped image files.
 */
package com.cyronia.juju.simplepicker.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PickerUtils {
    private static final int COLUMN_WIDTH_DP = 96;

    public static int getSpanCount(Context context) {
        float screenWidth = getScreenWidth(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Divides the screen width in pixels by 96 dp converted to pixels, then truncates. For
        // example, 1080 px at density 3 gives 1080 / 288 = 3.75, so 3 columns; a screen narrower
        // than 96 dp gives 0.
        return (int) (screenWidth / (density * COLUMN_WIDTH_DP));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }

    public static File createImageFile(File basePath, String prefix, String suffix) {
        if (!basePath.exists() || !basePath.isDirectory()) {
            basePath.mkdirs();
        }
        // Names take the form prefix + yyyyMMdd_HHmmss + suffix, so two calls within the same
        // second produce the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        String imageFileName = prefix + timeStamp + suffix;
        return new File(basePath, imageFileName);
    }
}
