/*
 * Stores picker options in a private SharedPreferences file: output width and height, rate,
 * original, crop and zip paths, and a crop flag. Every setter writes with commit, which blocks
 * until the write finishes. Getters fall back to defaults for unset keys: 720 by 432 for size, 0
 * for rate, an empty string for paths and true for cropable.
 */
package com.cyronia.juju.simplepicker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PickerSettings {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SimplePicker", Context.MODE_PRIVATE);
    }

    public static int[] getSize(Context context) {
        SharedPreferences sp = getPrefs(context);
        int width = sp.getInt("width", 720);
        int height = sp.getInt("height", 432);
        return new int[]{width, height};
    }

    public static void setSize(Context context, int width, int height) {
        getPrefs(context).edit().putInt("width", width).putInt("height", height).commit();
    }

    public static float getRate(Context context) {
        return getPrefs(context).getFloat("rate", 0);
    }

    public static void setRate(Context context, float rate) {
        getPrefs(context).edit().putFloat("rate", rate).commit();
    }

    public static String getOriPath(Context context) {
        return getPrefs(context).getString("oriPath", "");
    }

    /**
     * Also sets the crop path by appending "crop" to the given path, so "/a/b/" gives "/a/b/crop".
     * A later setCropPath call replaces that derived value.
     */
    public static void setOriPath(Context context, String path) {
        getPrefs(context).edit().putString("oriPath", path).commit();
        setCropPath(context, path + "crop");
    }

    public static String getCropPath(Context context) {
        return getPrefs(context).getString("cropPath", "");
    }

    public static void setCropPath(Context context, String path) {
        getPrefs(context).edit().putString("cropPath", path).commit();
    }

    public static String getZipPath(Context context) {
        return getPrefs(context).getString("zipPath", "");
    }

    public static void setZipPath(Context context, String path) {
        getPrefs(context).edit().putString("zipPath", path).commit();
    }

    public static boolean isCropable(Context context){
        return getPrefs(context).getBoolean("cropable", true);
    }

    public static void setCropable(Context context, boolean cropable){
        getPrefs(context).edit().putBoolean("cropable", cropable).commit();
    }

}
