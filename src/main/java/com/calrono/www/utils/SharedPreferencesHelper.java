/*
 * Reads and writes strings in one private SharedPreferences file whose name the caller picks.
 */
package com.calrono.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply() saves to disk in the background, but a following getString already sees the new
        // value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public Object getSharedPreference(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
}
