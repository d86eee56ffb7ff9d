/*
 * Process-wide holder of the floating view and of the WindowManager used to remove it.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 外挂Window（悬浮球）的管理
 */
public class FloatManager {

    private static FloatManager instance;
    private final WindowManager windowManager;
    /** 悬浮球，由显示它的部分加入窗口并设置；未显示时为null */
    public View floatView;

    private FloatManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatManager getInstance(Context context) {
        if (instance == null) {
            // Built with the application context so that the singleton keeps no activity alive.
            instance = new FloatManager(context.getApplicationContext());
        }
        return instance;
    }

    public void removeView() {
        // WindowManager.removeView throws for a view that is not attached, so it runs only when
        // the view is attached; the field is cleared either way.
        if (floatView != null && floatView.isAttachedToWindow()) {
            windowManager.removeView(floatView);
        }
        floatView = null;
    }
}
