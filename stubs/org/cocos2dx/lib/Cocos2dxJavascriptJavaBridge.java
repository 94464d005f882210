// Stand-in for the Cocos2d-x JS engine's bridge: it logs the script it is given and runs nothing.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
