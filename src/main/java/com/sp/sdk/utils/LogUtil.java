/*
 * Logs messages at error level under the SPGameSDK tag.
 */
package com.sp.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("SPGameSDK", msg);
    }
}
