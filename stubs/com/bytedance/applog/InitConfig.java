// Stand-in for the AppLog SDK's settings: it keeps the app id and channel that init logs.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * This setter and setEnablePlay drop their value, while the SDK's InitConfig keeps both
     * settings.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }
}
