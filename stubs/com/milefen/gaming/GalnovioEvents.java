// Stand-in for the Galnovio analytics events: nothing is sent; each event is logged under tag
// "GalnovioEvents" as "<methodName> <args>", e.g. "onLevelPassed 2".
package com.milefen.gaming;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

public class GalnovioEvents {

    private static void log(String message) {
        Log.i("GalnovioEvents", message);
    }

    public static void enterLaunchLoading() {
        log("enterLaunchLoading");
    }

    public static void enterGame() {
        log("enterGame");
    }

    public static void onRewardedAdImpression(String adId) {
        log("onRewardedAdImpression " + adId);
    }

    public static void onRewardedAdReward(String adId) {
        log("onRewardedAdReward " + adId);
    }

    public static void onInterstitialAdImpression(String adId) {
        GameSDK.lastInterstitialAt = SystemClock.elapsedRealtime();
        log("onInterstitialAdImpression " + adId);
    }

    public static void onEvent(String name) {
        log("onEvent " + name);
    }

    public static void onEvent(String name, Map<String, Object> params) {
        log("onEvent " + name + " " + params);
    }

    public static void onLevelStart(String level) {
        log("onLevelStart " + level);
    }

    public static void onLevelPassed(String level) {
        log("onLevelPassed " + level);
    }

    public static void onLevelFailed(String level) {
        log("onLevelFailed " + level);
    }
}
