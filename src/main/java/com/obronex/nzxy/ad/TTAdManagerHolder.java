/*
 * Both methods forward straight to TTAdSdk and keep no state of their own. init passes an app id
 * that is fixed in the code, and get returns whatever manager TTAdSdk.getAdManager gives.
 */
package com.obronex.nzxy.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, "YOUR_AD_APP_ID");
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
