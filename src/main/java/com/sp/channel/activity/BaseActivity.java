/*
 * Gives subclasses a fixed startup: mContext is set first, intent extras are read before the
 * layout loads, views are found before listeners attach, and processLogic runs last on ready
 * views.
 */
package com.sp.channel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the SDK's screens: onCreate runs the steps below in this order.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getExtraParams();
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    protected abstract void getExtraParams();
    protected abstract void loadViewLayout();
    /**
     * A no-argument overload; Activity's own findViewById(int) remains and is what subclasses call
     * inside it.
     */
    protected abstract void findViewById();
    protected abstract void setListener();
    protected abstract void processLogic();
}
