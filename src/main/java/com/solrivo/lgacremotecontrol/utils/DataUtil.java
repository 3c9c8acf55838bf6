/*
 * Serialises models with Gson into strings in the same "settings" file that AppPreferences uses,
 * so a key already holding an int or boolean there cannot be read back here as a string. A fresh
 * Gson is built on each call, and the Type argument lets generic lists such as ArrayList<ACModel>
 * come back with their element type.
 */
package com.solrivo.lgacremotecontrol.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Caches any object as JSON in the "settings" preferences.
 */
public class DataUtil {

    /**
     * Returns the value stored under key as the given type, or null when none is stored.
     */
    public static <T> T getAnyModelCache(Type type, String key, Context context) {
        String json = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, null);
        if (json == null)
            return null;
        return new Gson().fromJson(json, type);
    }

    public static void saveAnyModelCache(Object model, String key, Context context) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(model)).apply();
    }
}
