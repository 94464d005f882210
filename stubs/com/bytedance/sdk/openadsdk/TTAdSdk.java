// Stand-in for the ad SDK (no ad service is rebuilt here): it starts with an app id and hands out its manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager sManager;

    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init appId=" + appId);
        sManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
