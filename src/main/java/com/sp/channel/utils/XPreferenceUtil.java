/*
 * Reads and writes the sp_sdk private SharedPreferences file, storing Booleans as booleans and
 * everything else as strings.
 */
package com.sp.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's values by key on the device; a value is read back with the type it was saved with.
 */
public class XPreferenceUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getPreference(Context context, String key, T defValue) {
        // getAll returns values as stored, so the unchecked cast fails at the caller if T differs
        // from the saved type.
        Object value = preferences(context).getAll().get(key);
        return value == null ? defValue : (T) value;
    }

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value.
        editor.apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sp_sdk", Context.MODE_PRIVATE);
    }
}
