/*
 * Gives SDK dialogs a fixed build order on creation (layout, views, listeners, then processLogic),
 * so values stored by setters before show are applied to ready views.
 */
package com.sp.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the SDK's dialogs: onCreate runs the steps below in this order.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        // Passed straight to Dialog.setCancelable, which governs the back key.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout();
        findViewById();
        setListener();
        processLogic();
    }

    protected abstract void loadLayout();
    protected abstract void findViewById();
    protected abstract void setListener();
    protected abstract void processLogic();
}
