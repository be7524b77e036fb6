// Stand-in for the Galnovio game SDK entry point: no server; init finishes at once, the
// "server" time is this device's clock, and interstitials are paced in memory.
package com.milefen.gaming;

import android.app.Application;
import android.os.SystemClock;

public class GameSDK {
    static final long INTERSTITIAL_GAP_MS = 30000;
    // elapsedRealtime of the last interstitial impression, -1 before any.
    static long lastInterstitialAt = -1;

    public interface InitializeListener {
        void onFinished();
    }

    public interface ServerTimestampListerner {
        void onGetServerTimestamp(long timestamp);
    }

    public static void initialize(Application application, InitializeListener listener) {
        listener.onFinished();
    }

    public static void setTimestampListerner(ServerTimestampListerner listener) {
        listener.onGetServerTimestamp(System.currentTimeMillis());
    }

    public static boolean canShowInterstitial() {
        return lastInterstitialAt < 0
                || SystemClock.elapsedRealtime() - lastInterstitialAt >= INTERSTITIAL_GAP_MS;
    }
}
