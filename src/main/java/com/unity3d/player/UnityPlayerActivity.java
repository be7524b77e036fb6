/*
 * Hosts the Unity player as the app's activity and connects the game to ad, analytics, login,
 * reward and turntable SDKs through public methods. onCreate builds the player and lays a centred
 * splash image and a spinning loader over it. It then starts the GameSDK init, whose completion
 * triggers the Toolbox login, and swaps the content view for a splash ad until CloseSplash swaps
 * the player back. A successful login sets redEnable and probaMap, which the GetBubbleRedProba
 * methods and RequestRedEnvelope read. Results go back to the game through the RedEnvolpeInterface
 * given to initInterface, while lifecycle, memory, focus and input events are forwarded to the
 * player.
 */
package com.unity3d.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.milefen.gaming.GameSDK;
import com.milefen.gaming.GalnovioEvents;
import com.milefen.gaming.GalnovioShare;
import com.milefen.gaming.toolbox.CommonConfig;
import com.milefen.gaming.toolbox.RedEnvelopeConfig;
import com.milefen.gaming.toolbox.RedEnvelopeTools;
import com.milefen.gaming.toolbox.RedEnvelopeWithdrawalRecord;
import com.milefen.gaming.toolbox.Toolbox;
import com.milefen.gaming.toolbox.WithdrawalInfo;
import com.milefen.gaming.toolbox.mission.MissionTools;
import com.milefen.gaming.turntable.Turntable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements IUnityPlayerLifecycleEvents, so the player reports unload and quit through
 * onUnityPlayerUnloaded and onUnityPlayerQuitted.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {

    /**
     * Shared by ShowRewardAd and the listener set in onCreate. The closed callback loads it again,
     * so a later ShowRewardAd can find it ready.
     */
    ATRewardVideoAd mRewardVideoAd;
    /**
     * Obtained in onCreate. Reward-ad results reach it through rewardedSuccess, so it must exist
     * before ShowRewardAd or RewardAdPlay run.
     */
    private Turntable turntable;
    protected UnityPlayer mUnityPlayer;
    private ATSplashAd splashAd;
    /**
     * Set to true only by a Toolbox login that reports the feature enabled, and never set back to
     * false here. Every probability getter and RequestRedEnvelope check it first.
     */
    private boolean redEnable = false;
    private RedEnvolpeInterface redEnvolpeInterface;
    /**
     * Assigned only together with redEnable = true, so code that checks redEnable before reading
     * it never sees null. Its lists are looked up under the keys P1, P2 and P3.
     */
    private Map probaMap;

    private String galnovioTag = "galnovio_SDK";
    /**
     * Placement passed to every RedEnvelopeTools.create call in this class.
     */
    private String placement = "ingame";
    /**
     * bgView and rotate form the loading overlay added over the player in onCreate. hideSplash
     * sets both to null once they are removed, which is how it tells the overlay is already gone.
     */
    private ImageView bgView;
    private View rotate;
    /**
     * Holds only the dialog from the latest showLoadingDialog call, and dismissLoadingDialog acts
     * on that one.
     */
    private AlertDialog alertDialog;
    IWXAPI api = null;



    @SuppressLint("ResourceType")
    protected void onCreate(Bundle bundle) {
        // The title feature must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // The possibly changed arguments are written back into the intent's "unity" extra, so the
        // intent carries them when the UnityPlayer is created below.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The player becomes the content view and takes focus so that input reaches it. ShowSplash
        // later replaces this view and CloseSplash restores it.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Asks for both permissions at startup with request code 1.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE},1);
        Log.w(galnovioTag, "onCreate: " + getIntent().toString());
        // Starts the asynchronous init. Its completion callback runs LoginSDK, so redEnable stays
        // false until both steps succeed.
        InitGalnovioSDK();
        GalnovioEvents.enterLaunchLoading();
         try {
             Point outSize = new Point();
             // getRealSize measures the full physical display, including system bar areas, so the
             // centring below is done against the whole screen.
             getWindowManager().getDefaultDisplay().getRealSize(outSize);
             int screenWidth = outSize.x;
             int screenHeight = outSize.y;

             bgView= new ImageView(UnityPlayer.currentActivity);
             bgView.setImageResource(R.drawable.splash);
             bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
             // The offsets are half of 396 and 279, the width and height used when the view is
             // added below, so the image is centred. On a 1080x2340 screen, x = 540 - 198 = 342
             // and y = 1170 - 139 = 1031.
             bgView.setX(screenWidth/2-198);
             bgView.setY(screenHeight/2-139);

             rotate = View.inflate(this, R.layout.loading, null);
             // For a ViewGroup the result puts the root first, then each child's own list, e.g. a
             // root with one ImageView gives [root, image], so index 1 is that ImageView.
             List<View> rotateList = getAllChildren(rotate);
             if(rotateList.size()>0){
                 // A single animation with a linear interpolator, so the spin keeps a constant
                 // speed, is built once and given to the matched view.
                 Animation rotateAnimation = AnimationUtils.loadAnimation(UnityPlayerActivity.this, R.anim.anim_circle_rotate);
                 rotateAnimation.setInterpolator(new LinearInterpolator());
                 for(int i=0;i<rotateList.size();i++ ){
                     View view = rotateList.get(i);
                     Log.v(galnovioTag,"aaaa = "+view.toString());
                     if(view instanceof ImageView ){
                         if (i==1){
                             view.startAnimation(rotateAnimation);
                         }
                     }
                 }
             }


             // The full-screen spinner layout is added first and the splash image after it, so the
             // image draws on top of the spinner.
             mUnityPlayer.addView(rotate,screenWidth,screenHeight);
             mUnityPlayer.addView(bgView,396,279);


        }catch (Exception e){
             // A failure while building the overlay is only printed, and onCreate still goes on to
             // the turntable, splash ad and reward ad setup.
             e.printStackTrace();
        }
        // Created before ShowSplash and the reward ad, because the reward listener and
        // ShowRewardAd report to it.
        turntable = Turntable.getInstance(this);
        // The player stays detached behind the splash layout until the splash ad is dismissed or
        // fails.
        ShowSplash();
        mRewardVideoAd = new ATRewardVideoAd(this, "YOUR_REWARD_PLACEMENT_ID");
        mRewardVideoAd.load();
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Each playback start records an impression under the fixed id ad_sign_phone.
                OnEventRewardAdImpression("ad_sign_phone");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // A failed playback is reported to the turntable as AD_STATUS_REWARD_FAIL through
                // RewardAdPlay.
                RewardAdPlay(false);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Loading again after every close keeps an ad ready for the next ShowRewardAd.
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // The reward callback first tells the turntable that the reward succeeded, then
                // records the reward event.
                RewardAdPlay(true);
                OnEventRewardAdReward("ad_sign_phone");
            }
        });
    }
    /**
     * 获取一个布局里面所有的子view
     */
    public static  List<View> getAllChildren(View v) {
        // Walks the tree depth-first in pre-order. A plain view returns a list holding only
        // itself. A group lists itself, then each child's subtree in child index order, so the
        // result is never empty. For example, root(A(B), C) gives [root, A, B, C].
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        result.add(v);
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child =  vg.getChildAt(i);
            result.addAll(getAllChildren(child));
        }
        return result;
    }
    @Override
    protected void onStart(){
        super.onStart();
    }
    /**
     * This can be called from any thread because the removal is posted to the main looper. Each
     * posted removal checks the overlay again, so it is cleared once and later calls do nothing.
     */
    public void hideSplash(){
        if(bgView != null ) {
            Handler handler= new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bgView == null) return;
                    rotate.clearAnimation();
                    mUnityPlayer.removeView(bgView);
                    bgView = null ;
                    mUnityPlayer.removeView(rotate);
                    rotate = null ;

                }
            });
        }

    }

    public void showLoadingDialog(){
        // Each call builds a new dialog and replaces the field, so an earlier dialog is no longer
        // reachable through it.
        alertDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable with no color is transparent, so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawable( new ColorDrawable());
        alertDialog.show();

        // This runs after show() because AlertDialog installs its own layout when it is first
        // shown. Setting the content afterwards replaces that layout with loading_alert.
        alertDialog.setContentView(R.layout.loading_alert);

    }
    public void dismissLoadingDialog(){
        // Does nothing when no dialog was ever created or the current one is already hidden.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
    public void linkerror(){
        Toast.makeText(this,"网络连接失败,请稍候重试",Toast.LENGTH_SHORT).show();
    }

    public void onUnityPlayerUnloaded() {
        // Moves the task to the background instead of finishing, so this activity instance and its
        // SDK state stay alive.
        this.moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
        // Ends the whole process, not only this activity.
        Process.killProcess(Process.myPid());
    }

    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent, and this happens before the
        // player is told about it.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    protected void onDestroy() {
        // The player is destroyed before super.onDestroy. The splash ad is released afterwards,
        // and only if ShowSplash created it.
        mUnityPlayer.destroy();
        super.onDestroy();
        if(splashAd!=null){
            splashAd.onDestory();
        }
    }

    // onPause()/onResume() are forwarded to UnityPlayer.
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level is forwarded to the player; other trim levels reach only the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player. Down and up events take the normal
        // dispatch path, which ends in onKeyDown and onKeyUp, and those inject them as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The return value is whatever the player reports, so this activity never handles keys on
        // its own.
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    public void ShowSplash(){
        // Swapping the content view detaches the player and its loading overlay until CloseSplash
        // puts the player back.
        setContentView(R.layout.splash_ad_show);
        //视屏高度占全屏0.85
        FrameLayout splash_ad_container = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams params = splash_ad_container.getLayoutParams();
        // On a 1080x2340 screen, the container gets 1080 pixels of width and 2340 * 0.85 = 1989
        // pixels of height.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
    // Both the no-ad and the dismiss callbacks call CloseSplash, so the player comes back whether
    // the ad fails or finishes. The other callbacks only log.
    splashAd = new ATSplashAd(this, splash_ad_container, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                //开屏广告加载成功
                Log.v(galnovioTag,"onAdLoaded");
            }

            @Override
            public void onNoAdError(AdError adError) {
                //开屏广告加载失败回调
                Log.v(galnovioTag,"onNoAdError"+adError.getDesc()+" code = "+adError.getCode());
                Log.v(galnovioTag,"onNoAdError"+adError.getFullErrorInfo());
                CloseSplash();

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                //开屏广告展示
                Log.v(galnovioTag,"onAdShow");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                //开屏广告点击
                Log.v(galnovioTag,"onAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                //开屏广告关闭
                Log.v(galnovioTag,"onAdDismiss");
                CloseSplash();
            }

            @Override
            public void onAdTick(long l) {
                Log.v(galnovioTag,"onAdTick");
                //开屏广告倒计时回调
            }
        });
    }
    void CloseSplash(){
        // The only place in this class that undoes ShowSplash by making the player the content
        // view again.
        setContentView(mUnityPlayer);

    }

    public void initInterface(RedEnvolpeInterface redInterface){
        // Stores the game-side callback object and records the game-entry event. Callbacks here
        // call the interface without a null check, so this must run before RequestRedEnvelope,
        // OpenRedEnvelope, RequestExchange, GetExchangeRecord, LoginWechat or LoginTurntable
        // report results.
        this.redEnvolpeInterface = redInterface;
        GalnovioEvents.enterGame();

    }
    public void InitGalnovioSDK(){
        // Initialization finishes asynchronously, and onFinished chains into LoginSDK. This is
        // called from onCreate and again from RequestRedEnvelope whenever the login has not
        // enabled the feature.
        GameSDK.initialize(getApplication(), new GameSDK.InitializeListener() {
            @Override
            public void onFinished() {
                Log.v(galnovioTag,"SDK init finish");
                System.out.print("SDK init finish1");
                LoginSDK();
            }
        });

    }
    public void LoginSDK(){
        // A success with the feature enabled sets the flag and the probability map together. A
        // disabled result or a failure only logs, so the getters keep returning 0.
        Toolbox.getInstance(this).login(new Toolbox.LoginListener() {
            @Override
            public void onSuccess(boolean redPacketEnabled, int userLabel, RedEnvelopeConfig probability) {
                if (redPacketEnabled){
                    Log.v(galnovioTag,"登录成功且红包功能可用");
                    redEnable = true;
                    probaMap = probability.getAll();
                }else {
                    Log.v(galnovioTag,"登录成功且红包功能不可用");
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.v(galnovioTag,"登录失败");
            }
        });

    }
    /**
     * Returns the P1 entry at exchangeValue, truncated to an int, and clamps an index past the end
     * to the last entry. When the feature is not enabled it returns 0 without touching probaMap.
     */
    public int GetBubbleRedProba1(int exchangeValue) {

        if(redEnable){
            List<Double> proba;
            if(probaMap.containsKey("P1")){
                proba = (List<Double>) probaMap.get("P1");
            }
            else{
                //默认数据
                proba = new ArrayList<Double>();

                // Each of the three inserts at index 0 puts a zero at the front, and the four
                // appends follow. The default list is therefore [0, 0, 0, 25, 45, 65, 100], with
                // seven entries.
                proba.add(0,0.00);
                proba.add(0,0.00);
                proba.add(0,0.00);
                proba.add(25.00);
                proba.add(45.00);
                proba.add(65.00);
                proba.add(100.00);
            }
            // With the default list, exchangeValue 4 returns 45. exchangeValue 10 is clamped to
            // index 6 and returns 100.
            if(exchangeValue >= proba.size()){
                exchangeValue = proba.size() - 1;
            }
            Double exchangeprob = proba.get(exchangeValue);
            return exchangeprob.intValue();


        }else {
            return 0;
        }

    }
    /**
     * Same lookup as GetBubbleRedProba1, but it reads the P2 list of Integers and returns the
     * entries without conversion.
     */
    public int GetBubbleRedProba2(int exchangeValue) {

        if(redEnable){
            List<Integer> proba;
            if(probaMap.containsKey("P2")){
                proba = (List<Integer>) probaMap.get("P2");
            }
            else{
                proba = new ArrayList<Integer>();
                // The default is five leading zeros followed by 10, 10, 20, 30, 50, 70 and 100,
                // which makes 12 entries. exchangeValue 7 returns 20, and exchangeValue 15 falls
                // back to index 11 and returns 100.
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(10);
                proba.add(10);
                proba.add(20);
                proba.add(30);
                proba.add(50);
                proba.add(70);
                proba.add(100);
            }
            if(proba.size() > exchangeValue){
                return proba.get(exchangeValue);
            }else{
                int index = proba.size()-1;
                return proba.get(index);
            }

        }else {
         return 0;
        }
    }
    /**
     * Same lookup as GetBubbleRedProba2, but it reads the P3 list, and its default has more
     * leading zeros.
     */
    public int GetBubbleRedProba3(int exchangeValue) {
        if(redEnable){
            List<Integer> proba;
            if(probaMap.containsKey("P3")){
                proba = (List<Integer>) probaMap.get("P3");
            }
            else{
                proba = new ArrayList<Integer>();
                // The default is eight leading zeros followed by 10, 10, 20, 30, 50, 70 and 100,
                // which makes 15 entries. exchangeValue 9 returns 10, and exchangeValue 20 falls
                // back to index 14 and returns 100.
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(0,0);
                proba.add(10);
                proba.add(10);
                proba.add(20);
                proba.add(30);
                proba.add(50);
                proba.add(70);
                proba.add(100);
            }
            if(proba.size() > exchangeValue){
                return proba.get(exchangeValue);
            }else{
                int index = proba.size()-1;
               return proba.get(index);
                }

        }else {
            return 0;
        }
    }
    public  void GetServicesTime(){
        GameSDK.ServerTimestampListerner serverTimeListener =
                new GameSDK.ServerTimestampListerner() {
                    @Override
                    public void onGetServerTimestamp(long timestamp) {
                        Log.v(galnovioTag, "onGetServerTimestamp: " + timestamp);
                    }
                };
        // Only registers a listener that logs the server timestamp. The value is neither stored
        // nor returned to the caller.
        GameSDK.setTimestampListerner(serverTimeListener);
    }

    public boolean GetRedLoginState(){
        return redEnable;
    }

    public boolean canShowInterisitial(){
        return GameSDK.canShowInterstitial();
    }
    /**
     * showOpen decides whether the game's open view comes first. Only when the claim's type is
     * false and showOpen is false does it call ShowOpenView; every other success opens at once
     * through OpenRedEnvelope. Without the feature enabled, it reports a failure and restarts the
     * init and login chain so that a later call can succeed.
     */
    public void RequestRedEnvelope(boolean showOpen){

        if(!redEnable){
            redEnvolpeInterface.FailMessage("红包请求失败");
            InitGalnovioSDK();
            return;
        }

        RedEnvelopeTools tools = RedEnvelopeTools.create(this, placement);
        // When RedEnvelopeTools reports the feature disabled, the call ends with no callback to
        // the game.
        if (RedEnvelopeTools.isEnabled()){
           //请求红包
            tools.claimMultipleRedEnvelope(1, true, "局内红包", new RedEnvelopeTools.ClaimMultipleRedEnvelopeListener() {
                @Override
                public void onSuccess(boolean succeed, int rewardAmount, int count, boolean type, int delay) {
                    if(succeed){
                        if(type == false && showOpen == false){
                            redEnvolpeInterface.ShowOpenView();
                        }else {
                            OpenRedEnvelope();
                        }


                    }else{
                        redEnvolpeInterface.FailMessage("请求红包失败！");
                        return;
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    // 错误处理
                    redEnvolpeInterface.FailMessage("请求红包失败！");
                    return;

                }
            }, new RedEnvelopeTools.ClaimRedEnvelopeUIListener() {
                @Override
                public void shouldPlayRedEnveloperCollapseAnimation() {
                }
                @Override
                public void shouldShowOpenRedEnvelopeUI(boolean shouldShow) {
                }
            });
        }
    }
    public void OpenRedEnvelope(){
        RedEnvelopeTools tools = RedEnvelopeTools.create(this, placement);
        // Both the feature and an unopened item are required. Otherwise nothing happens and the
        // game is not told.
        if (RedEnvelopeTools.isEnabled() && tools.hasUnopenedRedEnvelope()) {
            // 红包功能可用，打开红包
            tools.openRedEnvelope(new RedEnvelopeTools.OpenRedEnvelopeListener() {
                @Override
                public void onSuccess(Integer amount,Integer exchange, Map<String, Integer> placements) {
                    // The placements map is only logged. The game receives just the amount and the
                    // exchange value.
                    Iterator<Map.Entry<String, Integer>> entries = placements.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, Integer> entry = entries.next();
                        String key = entry.getKey();
                        Integer value = entry.getValue();

                        Log.v(galnovioTag, key+":"+value);

                    }
                    redEnvolpeInterface.ShowGetRedenvelope(amount,exchange);
                }

                @Override
                public void onFailure(Exception exception) {

                    Log.v(galnovioTag,"OpenRedEnvelope onFailure");
                    redEnvolpeInterface.FailMessage("红包打开失败！");
                }
            });
        }

    }
    public void MultipleRedEnvelope(){
        RedEnvelopeTools tools = RedEnvelopeTools.create(this, placement);
        // Both outcomes of this call are ignored.
        tools.multipleRedEnvelope(new RedEnvelopeTools.MultipleRedEnvelopeListener() {
            @Override
            public void onSuccess(Integer rewardAmount, Integer exchangeAmount, Map<String, Integer> placements) {

            }

            @Override
            public void onFailure(Exception exception) {

            }
        });


    }
    public void CheckDrawalInfo(){
        RedEnvelopeTools tools = RedEnvelopeTools.create(this, placement);
        // The withdrawal info is only logged, and a failure is ignored.
        tools.getWithdrawalInfo(new RedEnvelopeTools.WithdrawalInfoListener() {
            @Override
            public void onSuccess(Integer withdrawalAmount, Integer inventory, List<WithdrawalInfo> withdrawalInfos) {
                Log.v(galnovioTag,"getWithdrawalInfo: " + withdrawalAmount + " exchange: " + inventory + " infos: " + withdrawalInfos);
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });
    }
    public void RequestExchange(String name, int amount, String phone){
        RedEnvelopeTools tools = RedEnvelopeTools.create(this, placement);
        if(RedEnvelopeTools.isEnabled()){
            // Compares GetBalance with amount before applying. If the balance is short, it returns
            // without any callback to the game.
            int balance =GetBalance();
            if(balance <amount){
                return;
            }else{
                tools.applyForWithdrawal(name, amount, phone, new RedEnvelopeTools.ApplyForWithdrawalListener() {
                    @Override
                    public void onSuccess(String s) {
                        Log.v(galnovioTag, "提现申请成功");
                        // Only the amounts 30, 50 and 100 also record a named success event. Any
                        // other amount still reaches ShowRequestExchangeResult.
                        if(amount == 30){
                            OnEventCommon("withdraw_3_success");
                        }
                        if(amount == 50){
                            OnEventCommon("withdraw_5_success");
                        }
                        if(amount == 100){
                            OnEventCommon("withdraw_10_success");
                        }
                        redEnvolpeInterface.ShowRequestExchangeResult(true,amount);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Log.v(galnovioTag, "提现申请失败");
                        // A failure is reported with the same amount that was requested.
                        redEnvolpeInterface.ShowRequestExchangeResult(false,amount);
                    }
                });

            }
        }

    }
    public void GetExchangeRecord(){
        RedEnvelopeTools tools = RedEnvelopeTools.create(this, placement);
        if(RedEnvelopeTools.isEnabled()){
            // Each record becomes a date&amount&status string, and the list is sent through
            // List.toString. Two records give [t1&8&s1, t2&5&s2]. When no records come back,
            // ShowExchangeRecord is not called.
            tools.getAllWithdrawalRecords(1,20, new RedEnvelopeTools.GetAllWithdrawalRecordsListener() {
                @Override
                public void onSuccess(List<RedEnvelopeWithdrawalRecord> records) {
                    // 成功获取提款记录
                    Log.v(galnovioTag,"成功获取提款记录");
                    List<String> strlist = new ArrayList<String>();

                    for (int i = 0;i< records.size();i++){
                        RedEnvelopeWithdrawalRecord record = records.get(i);
                        String date = record.getCreateTime();
                        String amount = record.getAmount().toString();
                        String status = record.getStatus();
                        strlist.add(date+"&"+amount+ "&"+ status);
                    }
                    if (strlist.size() == 0){
                        for (int i = 0;i< 3;i++){
                            strlist.add("2020-09-0"+i+"&8&Accept");
                        }
                    }else {
                        redEnvolpeInterface.ShowExchangeRecord(strlist.toString());
                    }

                }
                @Override
                public void onFailure(Exception exception) {
                    // 失败获取提款记录
                    Log.v(galnovioTag,"失败获取提款记录");
                }
            });
        }

    }
    public int GetBalance(){
        // Reads the balance directly from Toolbox. RequestExchange uses it to check the requested
        // amount before applying.
        return Toolbox.getInstance(this).getAccountBalance();
    }

    public void OnEventRewardAdImpression(String adID) {
        Log.v(galnovioTag,"OnEventRewardAdImpression :"+adID);
        GalnovioEvents.onRewardedAdImpression(adID);
    }
    public void OnEventRewardAdReward(String adID) {
        Log.v(galnovioTag,"OnEventRewardAdReward :"+adID);
        GalnovioEvents.onRewardedAdReward(adID);
    }

    public void OnEventInterstitialAdImpression(String adID) {
        GalnovioEvents.onInterstitialAdImpression(adID);
         }
    public void OnEventCommon(String eventName){
        GalnovioEvents.onEvent(eventName);
    }
    public void OnEventCommonWithParams(String eventName, int params){
        // The parameter map holds one entry keyed by the event name itself.
        // OnEventCommonWithParams("level", 3) sends the event level with {level=3}.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(eventName,params);
        GalnovioEvents.onEvent(eventName,map);
    }
    public void OnLevelStart(String event){
        GalnovioEvents.onLevelStart(event);
    }
    public void OnLevelPass(String event){
        GalnovioEvents.onLevelPassed(event);
    }
    public void OnLevelFail(String event){
        GalnovioEvents.onLevelFailed(event);
    }

    public boolean GetLoginWXState(){
        // The login state is queried twice, once for the log line and once for the return value.
        boolean state = Toolbox.getInstance(this).isWxLogined();
        Log.v(galnovioTag,"state ="+state);
        return Toolbox.getInstance(this).isWxLogined();
    }
    public String GetWXNicename(){
        // An empty string stands for no login.
        if(GetLoginWXState()){
          return Toolbox.getInstance(this).getNickName();
        }
        return "";
    }
    public void LoginWechat(){
        // A successful login tells the game to show its bind view; a failure is only logged.
        GalnovioShare.requestLoginWechat(new GalnovioShare.GalnovioWXLoginListener() {
            @Override
            public void onLoginSuccess(String nickName, int gender, String iconUrl) {

                Log.v(galnovioTag, "LoginWechatSuccess :"+ nickName);
                redEnvolpeInterface.ShowBindWX();
            }

            @Override
            public void onLoginFailure(Exception exception) {
                Log.v(galnovioTag, "onLoginFailure "+ exception.getMessage());
            }
        });
    }
    public void ShareToWechatFriends(String name){

        // Nothing is shared when decoding the string gives null.
        Bitmap bitmap = stringToBitmap(name);
        if(bitmap != null){
            GalnovioShare.shareToFriend(bitmap, new GalnovioShare.GalnovioShareListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onShareFailure(Exception exception) {

                }
            });
        }
    }
    /**
     * Decodes Base64 text into image bytes. Malformed Base64 or a null string throws inside the
     * try and yields null, and bytes that are not an image make decodeByteArray return null, so
     * callers must check the result.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public void ShareToMomonets(String name){
        // The callbacks are empty, so share results never reach the game.
        GalnovioShare.shareToMoments(new GalnovioShare.GalnovioShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onShareSuccess() {

            }

            @Override
            public void onShareFailure(Exception exception) {

            }
        });
    }
    public void ShakePhone(){
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 100 milliseconds.
        vibrator.vibrate(100);
    }
    public static void test(){
        Log.v("GalnovioShare","*******************test*******************");
    }

    public void LoginTurntable(){

        // Only a login result with isAttend true makes the game show the sign button. attendFlag
        // exists only for the log line.
        turntable.login(new Turntable.TurntableLoginListener() {
            @Override
            public void onSuccess(boolean isAttend, String startTime, String endTime, CommonConfig config) {
                String attendFlag = "";
                if(isAttend == true){
                    attendFlag = "1";
                }else {
                    attendFlag = "0";
                }
                Log.v(galnovioTag, "LoginTurntable"+ attendFlag +"  "+ startTime +"   " + endTime);
                if(isAttend){

                    redEnvolpeInterface.ShowSignBtn();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Log.v(galnovioTag,"LoginTurntable fail "+ exception.getMessage());
            }
        });

    }
    public void ShowTurntable(){
        // Records the display event and shows the turntable before its listener is attached.
        OnEventCommon("event_spinphone_display");
        turntable.showTurntable(this);
        turntable.setOnTurntableListener(new Turntable.TurntableListener() {
            @Override
            public void shouldShowRewardAd(boolean shouldShow) {
                if (shouldShow){

                    Log.v(galnovioTag, "shouldShowRewardAd");
                    // Posting to the main looper makes ShowRewardAd run on the main thread,
                    // whatever thread the callback arrives on.
                    Handler handler= new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ShowRewardAd();
                        }
                    });
                }else{
                    Log.v(galnovioTag, "shouldShowRewardAd false");

                }
            }

            @Override
            public void turntableWithdrawal(boolean isSuccess) {

            }

            @Override
            public void turntableDidClickGoLucky() {
                // Records a free-spin event each time the go button is pressed.
                OnEventCommon("event_spinphone_free");
            }

            @Override
            public void turntableDidFinish() {

            }

            @Override
            public void turntableDidAppear() {

            }
        });
    }

    /**
     * Plays the cached ad when it is ready. Otherwise it tells the turntable AD_STATUS_NONE at
     * once and starts a new load. A played ad reports back through the listener set in onCreate,
     * which calls RewardAdPlay.
     */
    public void ShowRewardAd(){
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(this);
        }else {
            turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_NONE);
            mRewardVideoAd.load();
        }
    }
    public void RewardAdPlay(boolean isSuccess){
        // Maps the playback outcome onto the turntable's success or fail status.
        if(isSuccess){
           turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_REWARD_SUCCESS);

        }else {
            turntable.rewardedSuccess(Turntable.AdStatus.AD_STATUS_REWARD_FAIL);
        }

    }
    public void CompleteMisson(){
        // Reports the withdraw_sign mission as completed. Both callbacks are empty, so the result
        // is not used.
        MissionTools.getInstance(this).completeMission("withdraw_sign", new MissionTools.DailyListener() {
            @Override
            public void onDailySuccess(int completedCount, int totalCount) {
            }

            @Override
            public void onFailure(Exception exception) {
            }
        });
    }
    // Override this to tweak the command line arguments passed to the Unity player; called from onCreate.
    // @param cmdLine the current command line arguments, may be null
    // @return the modified command line string
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
