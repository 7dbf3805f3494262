/*
 * Reads and writes the private gm_sdk preferences file of the Platform context; missing booleans
 * read as false and missing strings as empty. Writes use apply, so the in-memory value changes at
 * once and the disk write follows asynchronously.
 */
package com.game.sdk.reconstract.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.Platform;

public class SharedPreferencesUtil {

    private static SharedPreferences preferences() {
        return Platform.getInstance().getContext().getSharedPreferences("gm_sdk", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }
}
