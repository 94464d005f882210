package com.obronex.nzxy.ad;

/**
 * Ad slot ids. Placeholders, like the banner's and reward video's in AppActivity.
 */
public class AdConstants {
    //插屏
    public static final String ad_chaping = "YOUR_INTERSTITIAL_CODE_ID";
    //全屏视频
    public static final String ad_full = "YOUR_FULL_VIDEO_CODE_ID";
}
