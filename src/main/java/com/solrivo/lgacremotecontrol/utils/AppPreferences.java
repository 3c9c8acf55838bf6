/*
 * Wraps the private "settings" SharedPreferences behind a lazily made singleton, and getInstance
 * rebuilds it only when a different application context is passed. Writes use apply, so they reach
 * memory at once and disk in the background, and reads through getInt see them immediately.
 */
package com.solrivo.lgacremotecontrol.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the "settings" preferences, one instance per application.
 */
public class AppPreferences {
    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences sharedPref;

    private AppPreferences(Context context) {
        this.context = context;
        sharedPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        // Comparing against getApplicationContext lets every activity of the same app reuse one
        // instance, and storing the application context keeps no activity referenced.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new AppPreferences(context.getApplicationContext());
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return sharedPref.getInt(key, defaultValue);
    }

    public void saveData(String key, int value) {
        sharedPref.edit().putInt(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        sharedPref.edit().putBoolean(key, value).apply();
    }
}
