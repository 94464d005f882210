/*
 * Keeps one static context, and each setContext call replaces the one stored before it.
 */
package com.obronex.nzxy;

import android.content.Context;

/**
 * Keeps the application's context for the device calls.
 */
public class DeviceModule {
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }
}
