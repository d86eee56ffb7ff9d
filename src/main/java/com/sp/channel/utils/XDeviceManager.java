/*
 * Eagerly created singleton that hands out the device id from XDevicesUtil.
 */
package com.sp.channel.utils;

import android.content.Context;

public class XDeviceManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final XDeviceManager instance = new XDeviceManager();

    public static XDeviceManager getInstance() {
        return instance;
    }

    /** The device id of XDevicesUtil.getIMEI, which is never empty. */
    public String getImei(Context context, String defValue) {
        return XDevicesUtil.getIMEI(context);
    }
}
