// Stand-in for the ad SDK (no ad service is rebuilt here): a reward video whose show plays through on the main looper and
// rewards the slot's amount and name, unless the viewer skips it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    /** Stands for the viewer pressing skip; only a test sets it. */
    public static boolean viewerSkips;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdNative.post(listener::onAdShow);
        if (viewerSkips) {
            TTAdNative.post(listener::onSkippedVideo);
        } else {
            TTAdNative.post(listener::onVideoComplete);
            // rewardVerify is always true here, while the real SDK passes whether the reward was
            // verified.
            TTAdNative.post(() -> listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName));
        }
        TTAdNative.post(listener::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
