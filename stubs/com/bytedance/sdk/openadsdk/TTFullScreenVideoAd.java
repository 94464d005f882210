// Stand-in for the ad SDK (no ad service is rebuilt here): a full-screen video whose show plays through on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        // The activity, scene and scene name are ignored, and onSkippedVideo never comes, though a
        // real viewer can skip.
        TTAdNative.post(listener::onAdShow);
        TTAdNative.post(listener::onVideoComplete);
        TTAdNative.post(listener::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
