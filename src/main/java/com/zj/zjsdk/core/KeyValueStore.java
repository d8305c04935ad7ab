package com.zj.zjsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own key-value settings, kept in SharedPreferences.
 */
public class KeyValueStore {
    private static final String PREFS_NAME = "zj_sdk_store";

    private final SharedPreferences preferences;

    private KeyValueStore(Context context) {
        // Uses the application context, so a store never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences a name, so every store of a context shares its values. */
    public static KeyValueStore getInstance(Context context) {
        // Each call makes a new wrapper. The values live in the shared preferences, not in the
        // wrapper.
        return new KeyValueStore(context);
    }

    /** An empty string when the key has no value. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        // false when the key was never set.
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background. Later reads in this process see the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
