// Stand-in for the analytics SDK, under the obfuscated name the code calls: each call records what
// it would upload as a log line.
package com.b.b;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class a {
    private static final String TAG = "Analytics";

    //初始化
    public static void a(Context context, String appId, String channel, String extra) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    //设备id
    public static void a(String deviceId) {
        Log.i(TAG, "deviceId=" + deviceId);
    }

    public static void a(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void a(String event, JSONObject params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
