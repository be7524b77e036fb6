// Stand-in for the Unity engine's view: no game runs; each call that reaches the engine is
// logged under tag "UnityPlayer" so tests can see it arrived.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        currentActivity = (Activity) context;
    }

    private static void log(String message) {
        Log.v("UnityPlayer", message);
    }

    public void newIntent(Intent intent) {
        log("newIntent " + intent);
    }

    public void destroy() {
        log("destroy");
    }

    /**
     * Only logs here; in Unity this and resume() pause and resume the running game.
     */
    public void pause() {
        log("pause");
    }

    public void resume() {
        log("resume");
    }

    public void lowMemory() {
        log("lowMemory");
    }

    public void configurationChanged(Configuration config) {
        log("configurationChanged " + config);
    }

    public void windowFocusChanged(boolean hasFocus) {
        log("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(KeyEvent event) {
        log("injectEvent " + event);
        return dispatchKeyEvent(event);
    }

    public boolean injectEvent(MotionEvent event) {
        log("injectEvent " + event);
        return dispatchTouchEvent(event);
    }
}
