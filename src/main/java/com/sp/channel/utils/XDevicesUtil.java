/*
 * Returns a per-device id, falling back to one generated and stored under the deviceId preference.
 */
package com.sp.channel.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class XDevicesUtil {

    /**
     * The device id: ANDROID_ID, or where the device gives none a random id kept in the
     * preferences, so it is stable and never null.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty covers both a null and an empty ANDROID_ID.
        if (TextUtils.isEmpty(id)) {
            id = XPreferenceUtil.getPreference(context, "deviceId", "");
            if (id.isEmpty()) {
                // A random UUID without dashes is 32 hex characters; it is saved so later calls
                // return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                XPreferenceUtil.savePreference(context, "deviceId", id);
            }
        }
        return id;
    }
}
