/*
 * Plays a scripted game session against the app's launcher activity and prints each step instead
 * of asserting. The game-side interface is a proxy that prints every callback with its arguments.
 * The public methods are called in the order a game would use them, and their return values are
 * printed. The rewarded-request loop raises the balance to the amount withdrawn next, so that
 * exchange has enough to spend.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The start: launches the app's launcher activity from the manifest under Robolectric and plays
 * the Unity game's part, printing each call the activity makes on the game and what its public
 * methods return. Out of the default test run; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void playTheGamesPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest rather than named, so the cast below fails if the
        // launcher is not a UnityPlayerActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launching " + launch.getComponent().getClassName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        UnityPlayerActivity activity = (UnityPlayerActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        // The handler returns null for every call, which fits callbacks returning void; one
        // returning a primitive would throw on unboxing.
        activity.initInterface((RedEnvolpeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RedEnvolpeInterface.class}, (proxy, method, args) -> {
                    System.out.println("  game <- " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                }));
        System.out.println("GetRedLoginState = " + activity.GetRedLoginState());
        System.out.println("GetBubbleRedProba1(3) = " + activity.GetBubbleRedProba1(3));
        System.out.println("GetBubbleRedProba2(20) = " + activity.GetBubbleRedProba2(20));
        System.out.println("GetBubbleRedProba3(8) = " + activity.GetBubbleRedProba3(8));
        System.out.println("RequestRedEnvelope(false)");
        activity.RequestRedEnvelope(false);
        System.out.println("OpenRedEnvelope");
        activity.OpenRedEnvelope();
        System.out.println("MultipleRedEnvelope");
        activity.MultipleRedEnvelope();
        // The loop ends only because each rewarded request raises the balance; thirty matches the
        // exchange that follows.
        while (activity.GetBalance() < 30) {
            System.out.println("RequestRedEnvelope(true)");
            activity.RequestRedEnvelope(true);
        }
        System.out.println("GetBalance = " + activity.GetBalance());
        System.out.println("RequestExchange(Li Lei, 30, 13800000000)");
        activity.RequestExchange("Li Lei", 30, "13800000000");
        System.out.println("GetBalance = " + activity.GetBalance());
        System.out.println("GetExchangeRecord");
        activity.GetExchangeRecord();
        System.out.println("GetWXNicename = \"" + activity.GetWXNicename() + "\"");
        System.out.println("LoginWechat");
        activity.LoginWechat();
        System.out.println("GetLoginWXState = " + activity.GetLoginWXState() + ", GetWXNicename = " + activity.GetWXNicename());
        System.out.println("canShowInterisitial = " + activity.canShowInterisitial());
        // Right after an impression, canShowInterisitial reads false; the activity test shows it
        // turning true again after thirty seconds of looper time.
        activity.OnEventInterstitialAdImpression("interstitial");
        System.out.println("after an interstitial, canShowInterisitial = " + activity.canShowInterisitial());
        System.out.println("LoginTurntable");
        activity.LoginTurntable();
        System.out.println("ShowTurntable");
        activity.ShowTurntable();
        // ShowTurntable starts another activity, and the shadow reports which one was launched.
        System.out.println("  started " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.hideSplash();
        // hideSplash posts its removal, so the looper is idled before the overlay count is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("hideSplash: overlay views left on the engine view = " + activity.mUnityPlayer.getChildCount());
    }
}
