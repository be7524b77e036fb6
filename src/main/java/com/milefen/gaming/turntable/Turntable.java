/*
 * Process-wide entry point that sets up and opens the reward turntable screens and passes events
 * between the host app and them. One instance is created by getInstance(Context) and reused. The
 * Context given on that first call is kept for logging in, for building RewardStore and for
 * toasts. login() initialises the store, asks TurntableTools to log in, writes the activity's
 * start and end times into RewardManager, and then reports the result to the caller. The host app
 * later reports ad and withdrawal outcomes through rewardedSuccess and withdrawalSuccess, and
 * screens read the registered listener through getTurntableListener.
 */
package com.milefen.gaming.turntable;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.milefen.gaming.toolbox.CommonConfig;
import com.milefen.gaming.toolbox.TurntableTools;
import com.milefen.gaming.turntable.YLActivity.YLPiecesActivity;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.YLRewardPhoneActivity;

public class Turntable {
    /**
     * Callbacks to the host app; YLTurntActivity calls turntableDidAppear and
     * turntableDidClickGoLucky when the listener is set.
     */
    public interface TurntableListener {
        void turntableDidFinish(); ///< 大转盘关闭
        void turntableDidAppear(); ///< 大转盘展示
        void turntableDidClickGoLucky(); ///< 点击了开始抽奖
        void turntableWithdrawal(boolean didSuccess); ///< 提现了  didSuccess是否成功提现
        void shouldShowRewardAd(boolean showOrHide); ///< 是否显示 看广告抽奖TAB
    }

    private static Turntable instance = null;
    Context context;

    private Turntable(Context context) {
        this.context = context;
    }

    private TurntableListener listener;

    /**
     * The context is used only on the call that creates the instance; later calls ignore their
     * argument.
     */
    public synchronized static Turntable getInstance(Context context){
        if(instance==null){
            instance = new Turntable(context);
        }
        return instance;
    }

    /**
     * 设置活动的开始、结束时间
     * 任一参数为空时均记为 time-error
     * @param startTime
     * @param endTime
     */
    public void initWithTime(String startTime, String endTime){
        // The product is zero when either string is empty, so lengths 10 and 0 give 0 and both
        // times become "time-error". A null argument throws NullPointerException here.
        if (startTime.length() * endTime.length() == 0)
            startTime = endTime = "time-error";
        RewardManager.getInstance().setStartTime(startTime);
        RewardManager.getInstance().setEndTime(endTime);
    }

    /**
     * Works only after getInstance(Context) has created the instance; otherwise it throws.
     */
    public synchronized static Turntable getInstance(){
        if(instance==null){
            throw new IllegalStateException("please call getInstance(Context context) first");
        }

        return instance;
    }

    public interface TurntableLoginListener{
        void onSuccess(boolean didSuccess, String startTime, String endTime, CommonConfig config);
        void onFailure(Exception exception);
    }

    /**
     * RewardStore is initialised first, then the login runs. On failure, or on a success with
     * didSuccess false, both times are stored as "time-error" before the caller's listener is
     * told.
     */
    public void login(final TurntableLoginListener loginListener) {
        RewardStore.init(context);
        TurntableTools.getInstance(context).login(new TurntableTools.LoginListener() {
            @Override
            public void onFailure(Exception exception) {
                initWithTime("", "");
                loginListener.onFailure(exception);
            }

            @Override
            public void onSuccess(boolean didSuccess, String startTime, String endTime, CommonConfig config) {
                if (didSuccess) {
                    initWithTime(startTime, endTime);
                } else
                    initWithTime("", "");
                loginListener.onSuccess(didSuccess, startTime, endTime, config);
            }
        });
    }

    public TurntableListener getTurntableListener(){
        return listener;
    }

    /**
     * This setter and setTurntableListener write the same field, so whichever is called last wins.
     */
    public void setOnTurntableListener(TurntableListener listener) {
        this.listener = listener;
    }

    public void setTurntableListener(TurntableListener listener) {
        this.listener = listener;
    }

    public void showPieceActivity(Context context) {
        Intent intent = new Intent(context,YLPiecesActivity.class);
        // Android requires this flag when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean canWithdrawal() {
        return RewardManager.getInstance().canWithdrawal();
    }

    public void showTurntable(Context context) {

        // Stores today's date as yyyyMMdd before the turntable screen is launched.
        RewardStore.getInstance().setLastShowDate(RewardManager.getInstance().currentDate("yyyyMMdd"));
        Intent intent = new Intent(context, YLRewardPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public enum AdStatus{
        AD_STATUS_NONE,
        AD_STATUS_REWARD_SUCCESS,
        AD_STATUS_REWARD_FAIL
    }

    /**
     * Does nothing unless a PieceUpdateListener is set on RewardManager. A successful reward goes
     * to onRewardAdSuccess with no toast, and the other two statuses only show a toast through the
     * stored context.
     */
    public void rewardedSuccess(AdStatus status) {
        Log.i("Turntable", "start: " + status );
    if (RewardManager.getInstance().getPieceUpdateListener() != null) {
        String msg = null;
        switch (status) {
            case AD_STATUS_REWARD_SUCCESS:
                RewardManager.getInstance().getPieceUpdateListener().onRewardAdSuccess();
                break;

            case AD_STATUS_NONE:
                msg = "广告还没准备好，请稍后再试";
                break;

            case AD_STATUS_REWARD_FAIL:
                msg = "服务器偷懒了，请再次尝试";
                break;
        }

        if (msg != null)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    }

    public void withdrawalSuccess() {
        RewardStore.getInstance().setWithdrawalDone(true);
        // Marks the withdrawal as done in the store, then passes 5 to RewardManager.resetTimes.
        RewardManager.getInstance().resetTimes(5);
    }

}
