/*
 * Checks UnityPlayerActivity's bridge to the game and to the engine view. Each test builds a
 * created, started and resumed activity on a fresh turntable and installs a proxy game interface
 * that records every callback as a string. Results come from that list, from return values, from
 * Robolectric shadows (toasts, dialogs, permissions, vibration, started activities) and from log
 * lines under fixed tags, whose order and text are asserted exactly. Tests that need the state
 * before login build a second activity without running its lifecycle.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.galnovio.happyegg.wxapi.TestActivity;
import com.milefen.gaming.toolbox.mission.MissionTools;
import com.milefen.gaming.turntable.RewardManager;
import com.milefen.gaming.turntable.TurntableTestSupport;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.YLRewardPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /** A tiny PNG, as the game hands in a screenshot. */
    private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";
    /**
     * Callbacks in call order, each as the method name followed by Arrays.toString of its
     * arguments when there are any.
     */
    private final List<String> game = new ArrayList<>();
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        TurntableTestSupport.newTurntable();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        activity.initInterface(game());
    }

    /** The game's side: records each call the activity makes on it. */
    private RedEnvolpeInterface game() {
        return (RedEnvolpeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RedEnvolpeInterface.class}, (proxy, method, args) -> {
                    game.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                });
    }

    /**
     * Returns only the messages logged under the given tag, in logging order.
     */
    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchShowsTheEngineBehindTheLoadingOverlayAndLogsIn() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the content's first child and hosts the loading overlay, whose first
        // child carries a running animation.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertEquals(2, activity.mUnityPlayer.getChildCount());
        assertNotNull(((ViewGroup) activity.mUnityPlayer.getChildAt(0)).getChildAt(0).getAnimation());
        assertTrue(activity.GetRedLoginState());
        // Launch requests two permissions, and phone state is the second.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // Both removals are posted; after idling no children remain, so a second call before the
        // first removal runs must not fail.
        activity.hideSplash();
        // The game may call it again before the first removal has run.
        activity.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void theLoadingDialogShowsAndGoesAndLinkErrorToasts() {
        activity.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.dismissLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.linkerror();
        assertEquals("网络连接失败,请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleAndInputReachTheEngine() {
        // Clears earlier logs so the engine's lines begin with this test's calls.
        ShadowLog.clear();
        // Each forwarded call logs one UnityPlayer line whose first word names it. onLowMemory and
        // the two trim calls produce only two lowMemory lines, so one trim level is not forwarded.
        controller.pause().resume().newIntent(new Intent("next"));
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // A KeyEvent built from characters has action ACTION_MULTIPLE, which entry 8 checks.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.destroy();
        List<String> engine = logs("UnityPlayer");
        StringBuilder calls = new StringBuilder();
        for (String message : engine) {
            calls.append(message.split(" ")[0]).append(' ');
        }
        assertEquals("pause resume newIntent lowMemory lowMemory windowFocusChanged configurationChanged "
                + "injectEvent injectEvent injectEvent destroy ", calls.toString());
        assertTrue(engine.get(2).contains("act=next"));
        assertEquals("windowFocusChanged true", engine.get(5));
        assertTrue(engine.get(8).contains("ACTION_MULTIPLE"));
        assertTrue(engine.get(9).startsWith("injectEvent MotionEvent"));
    }

    @Test
    public void bubbleProbabilitiesAreZeroBeforeTheLoginThenTheDefaultsClamped() {
        // An activity that is only constructed never logs in, so every bubble probability is zero.
        UnityPlayerActivity notCreated = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        assertEquals(0, notCreated.GetBubbleRedProba1(3));
        assertEquals(0, notCreated.GetBubbleRedProba2(3));
        assertEquals(0, notCreated.GetBubbleRedProba3(3));
        // After login the defaults are clamped at 100, and the third curve stays zero until its
        // argument reaches 8.
        assertEquals(25, activity.GetBubbleRedProba1(3));
        assertEquals(100, activity.GetBubbleRedProba1(10));
        assertEquals(10, activity.GetBubbleRedProba2(5));
        assertEquals(100, activity.GetBubbleRedProba2(20));
        assertEquals(0, activity.GetBubbleRedProba3(7));
        assertEquals(10, activity.GetBubbleRedProba3(8));
    }

    @Test
    public void redEnvelopesOpenOrShowTheOpenViewAndFailBeforeTheLogin() {
        // A non-rewarded request only asks the game to show the open view.
        activity.RequestRedEnvelope(false);
        assertEquals("[ShowOpenView]", game.toString());
        int balance = activity.GetBalance();
        activity.OpenRedEnvelope();
        // amount is what one open adds; MultipleRedEnvelope adds the same again, so the balance
        // ends two amounts above the start.
        int amount = activity.GetBalance() - balance;
        assertEquals("ShowGetRedenvelope [" + amount + ", " + activity.GetBalance() + "]", game.get(1));
        activity.MultipleRedEnvelope();
        assertEquals(balance + 2 * amount, activity.GetBalance());
        activity.RequestRedEnvelope(true);
        assertTrue(game.get(2).startsWith("ShowGetRedenvelope"));

        // A never-created activity answers a request with a failure message to the game, while
        // GetRedLoginState still returns true.
        UnityPlayerActivity notCreated = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        notCreated.initInterface(game());
        notCreated.RequestRedEnvelope(true);
        assertEquals("FailMessage [红包请求失败]", game.get(3));
        assertTrue(notCreated.GetRedLoginState());
    }

    @Test
    public void aWithdrawalWithEnoughBalanceIsRecordedAndReported() {
        // Rewarded requests repeat until thirty can be withdrawn.
        while (activity.GetBalance() < 30) {
            activity.RequestRedEnvelope(true);
        }
        int balance = activity.GetBalance();
        int calls = game.size();
        // A request above the balance triggers no callback at all.
        activity.RequestExchange("Li Lei", balance + 1, "13800000000");
        assertEquals(calls, game.size());
        activity.RequestExchange("Li Lei", 30, "13800000000");
        assertEquals("ShowRequestExchangeResult [true, 30]", game.get(game.size() - 1));
        assertEquals(balance - 30, activity.GetBalance());
        assertTrue(logs("GalnovioEvents").contains("onEvent withdraw_3_success"));
        activity.GetExchangeRecord();
        // A record entry joins a timestamp, the amount and a pending status with ampersands.
        assertTrue(game.get(game.size() - 1).matches("ShowExchangeRecord \\[\\[\\d{4}-\\d\\d-\\d\\d [\\d:]{8}&30&Pending.*"));
        activity.CheckDrawalInfo();
        // CheckDrawalInfo logs the amount withdrawn and the balance left.
        assertTrue(String.join("", logs("galnovio_SDK")).contains("getWithdrawalInfo: 30 exchange: " + (balance - 30)));
    }

    @Test
    public void eventsReachTheAnalytics() {
        // The first two analytics log entries come from launch, before any of these calls.
        assertTrue(activity.canShowInterisitial());
        activity.OnEventRewardAdImpression("ad1");
        activity.OnEventRewardAdReward("ad1");
        activity.OnEventInterstitialAdImpression("ad2");
        activity.OnEventCommon("open");
        activity.OnEventCommonWithParams("coins", 5);
        activity.OnLevelStart("1");
        activity.OnLevelPass("1");
        activity.OnLevelFail("2");
        assertEquals("[enterLaunchLoading, enterGame, onRewardedAdImpression ad1, onRewardedAdReward ad1, "
                + "onInterstitialAdImpression ad2, onEvent open, onEvent coins {coins=5}, onLevelStart 1, "
                + "onLevelPassed 1, onLevelFailed 2]", logs("GalnovioEvents").toString());
        // An interstitial impression blocks the next interstitial until thirty seconds of looper
        // time pass.
        assertFalse(activity.canShowInterisitial());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(activity.canShowInterisitial());
        activity.GetServicesTime();
        assertTrue(logs("galnovio_SDK").get(logs("galnovio_SDK").size() - 1).startsWith("onGetServerTimestamp: "));
    }

    @Test
    public void weChatSignInAndSharing() {
        // The nickname is empty before sign-in and is filled by LoginWechat.
        assertEquals("", activity.GetWXNicename());
        activity.LoginWechat();
        assertEquals("[ShowBindWX]", game.toString());
        assertTrue(activity.GetLoginWXState());
        assertEquals("player", activity.GetWXNicename());
        activity.ShareToWechatFriends("hello");
        activity.ShareToWechatFriends(IMAGE);
        activity.ShareToMomonets("moments");
        // The plain-text share to friends logs nothing here; the image share logs one line with
        // the image size, and the moments share logs one line.
        assertEquals("[requestLoginWechat player, shareToFriend 2x2, shareToMoments]", logs("GalnovioShare").toString());
    }

    @Test
    public void shakePhoneVibratesAMoment() {
        activity.ShakePhone();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // ShakePhone vibrates for 100 ms.
        assertEquals(100, vibrator.getMilliseconds());
    }

    @Test
    public void theGameOpensTheTurntableAndPaysItsDrawsWithAds() {
        // LoginTurntable asks the game to show the sign button; ShowTurntable starts the
        // phone-prize screen.
        activity.LoginTurntable();
        assertEquals("[ShowSignBtn]", game.toString());
        activity.ShowTurntable();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YLRewardPhoneActivity.class.getName(), opened.getComponent().getClassName());
        // At five draws, a click needs an ad; the activity serves it under the ad_sign_phone
        // placement, and the draw is then spent.
        RewardManager.getInstance().setRemainingTimes(5);
        YLRewardPhoneActivity screen = Robolectric.buildActivity(YLRewardPhoneActivity.class, opened).setup().get();
        ViewGroup wheel = screen.findViewById(R.id.wheelSurfView1);
        wheel.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4, RewardManager.getInstance().getRemainingTimes());
        assertTrue(logs("GalnovioEvents").contains("onRewardedAdReward ad_sign_phone"));

        // With an ad object for an unknown placement, ShowRewardAd toasts that the ad is not
        // ready, and isAdReady afterwards returns true.
        activity.mRewardVideoAd = new ATRewardVideoAd(activity, "none");
        activity.ShowRewardAd();
        assertEquals("广告还没准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mRewardVideoAd.isAdReady());
    }

    @Test
    public void completeMissionCountsTheMission() {
        // The test's own completion of withdraw_sign reports two, so CompleteMisson counted one
        // completion of that mission.
        activity.CompleteMisson();
        final int[] counts = new int[2];
        MissionTools.getInstance(activity).completeMission("withdraw_sign", new MissionTools.DailyListener() {
            public void onDailySuccess(int completedCount, int totalCount) {
                counts[0] = completedCount;
            }

            public void onFailure(Exception exception) {
            }
        });
        assertEquals(2, counts[0]);
    }

    @Test
    public void theWeChatEntryActivityStartsAndLogs() {
        // Creating the entry activity logs a single line under its tag.
        Robolectric.buildActivity(TestActivity.class).setup();
        assertEquals("[OnCreate]", logs("Test").toString());
    }
}
