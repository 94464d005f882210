/*
 * getInstance builds the single instance on its first call and returns that same object on every
 * later call. init and setGLSurfaceView only store references, and whichever runs last sets the
 * context. The lifecycle methods are empty, so the activity may call them in any order, or not at
 * all, with the same result.
 */
package com.obronex.nzxy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Where wrapped SDKs hear the activity's lifecycle. No SDK here takes it (AppActivity calls its
 * analytics itself), so the lifecycle methods hand on to nothing.
 */
public class SDKWrapper {
    /**
     * This stays null until the first getInstance call.
     */
    private static SDKWrapper mInstance;
    private Context mContext;
    /**
     * Only setGLSurfaceView writes this field.
     */
    private GLSurfaceView mGLSurfaceView;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * This also overwrites the context that init stored.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mContext = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * All three arguments are ignored, as are the arguments of the other hooks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
