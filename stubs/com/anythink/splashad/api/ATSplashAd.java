// Stand-in for the AnyThink ad SDK's splash ad: no ad network, so every load answers
// onNoAdError, posted to the main looper as a network answer would arrive.
package com.anythink.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, ViewGroup container, final String placementId, ATSplashAdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ATSplashAdListener l = ATSplashAd.this.listener;
                if (l != null) {
                    l.onNoAdError(new AdError("4001", "no ad network for placement " + placementId));
                }
            }
        });
    }

    public void onDestory() {
        listener = null;
    }
}
