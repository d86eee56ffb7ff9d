/*
 * Single helper that scales a dp size by the display density.
 */
package com.sp.sdk.utils;

import android.content.Context;

public class MetricUtil {

    /** dp换算成当前屏幕密度下的像素 */
    public static int getDip(Context context, float dp) {
        // Adding 0.5 rounds the result: 27 dp at density 1.5 gives 41 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
