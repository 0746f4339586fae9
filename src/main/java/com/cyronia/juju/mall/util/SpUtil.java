/*
 * Wraps one private SharedPreferences file named "mall" in static helpers. init must run before
 * any other method, because they all use the field it sets. Writes use apply, so they reach memory
 * at once and disk later.
 */
package com.cyronia.juju.mall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Shared preferences of the app; init(Context) is called by App.
 */
public class SpUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("mall", Context.MODE_PRIVATE);
    }

    /**
     * @return the value, or null for a missing key
     */
    public static String getString(String key) {
        // Gives null, not "", for a missing key, while getInt gives 0.
        return sp.getString(key, null);
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, Object value) {
        if (value == null) {
            sp.edit().remove(key).apply();
        } else if (value instanceof Integer) {
            // Integers keep their int type, so getInt can read them back.
            putInt(key, (Integer) value);
        } else {
            // Every other type is stored as its String.valueOf text, e.g. true becomes "true", and
            // reading such a key with getInt throws ClassCastException.
            sp.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void saveList(Context context, String key, List<Map<String, String>> list) {
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static List<Map<String, String>> getMapList(Context context, String key) {
        String json = sp.getString(key, null);
        // Stored as a Gson JSON array; the TypeToken keeps the element types, so the entries come
        // back as maps of strings, and a missing key gives null.
        return json == null ? null : new Gson().<List<Map<String, String>>>fromJson(json,
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
    }
}
