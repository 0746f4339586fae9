/*
 * Writes error messages to Logcat under the single tag "mall".
 */
package com.cyronia.juju.mall.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "mall";

    public static void printError(String msg) {
        Log.e(TAG, msg);
    }
}
