/*
 * Dismisses the shared popup if it is showing and always clears the field, so a second call does
 * nothing.
 */
package com.sp.sdk.utils;

import android.widget.PopupWindow;

public class WindowUtils {

    /** 悬浮窗口，由显示它的部分设置；未显示时为null */
    public static PopupWindow popupWindow;

    public static void hidePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
