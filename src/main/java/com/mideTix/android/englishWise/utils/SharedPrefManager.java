/*
 * Stores and reads string and int settings in one private preferences file. A missing key reads as
 * an empty string or 0, so an unset value cannot be told apart from a stored one of the same
 * value. Writes use apply, which updates the in-memory copy at once and saves to disk in the
 * background.
 */
package com.mideTix.android.englishWise.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class SharedPrefManager {
    private static final String PREF_FILE = "englishWise_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getPrefVal(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setPrefVal(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntPrefVal(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setIntPrefVal(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
