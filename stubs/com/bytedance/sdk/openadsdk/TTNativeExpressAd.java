// Stand-in for the ad SDK (no ad service is rebuilt here): a banner or interstitial. render() answers with a plain view of the
// slot's express size; an interstitial's show answers onAdShow. Answers come on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    //落地页广告，不下载应用
    public int getInteractionType() {
        return 3;
    }

    /**
     * Empty here, so no download callbacks ever arrive, whereas the real SDK reports download
     * progress through this listener.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        TTAdNative.post(() -> {
            view = new View(context);
            view.setBackgroundColor(Color.YELLOW);
            view.setLayoutParams(new ViewGroup.LayoutParams((int) slot.expressWidth, (int) slot.expressHeight));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    /** Drops the rendered view and the listener; the ad is not shown again. */
    public void destroy() {
        view = null;
        listener = null;
    }

    /**
     * The activity is ignored and nothing is put on screen; only onAdShow is answered.
     */
    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.post(() -> listener.onAdShow(view, getInteractionType()));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
