/*
 * Looks resources up by name and type at runtime through getIdentifier, so SDK code needs no
 * generated R class of its own; the typed methods only fix the type.
 */
package com.sp.channel.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the context's package.
 */
public class XResourceUtil {

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the context's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
