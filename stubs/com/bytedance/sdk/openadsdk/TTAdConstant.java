// Stand-in for the ad SDK (no ad service is rebuilt here): its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes { CUSTOMIZE_SCENES, GAME_GIFT_BONUS }
}
