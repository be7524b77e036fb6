package com.milefen.gaming.turntable;

import android.app.Activity;

import com.milefen.gaming.turntable.rewardPhone.YLActivity.PrizeItem;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.YLRewardPhoneActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The turntable's rules: the activity period, the draws left, the pieces won and the open screens.
 * What must outlive the process is kept in RewardStore.
 */
public class RewardManager {
    public interface PieceUpdateListener {
        void onUpdatePieces(boolean canWithdrawal);
        void onRewardAdSuccess();
    }

    /** The draws a player gets each day. */
    public static final int MAX_TIMES = 10;
    /** The coupon wheel's slots; 2 and 6 give nothing. */
    private static final List<Integer> PIECE_IDS = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);
    private static final List<String> EMPTY_SLOTS = Arrays.asList("2", "6");

    private static final RewardManager instance = new RewardManager();
    private String startTime = "time-error";
    private String endTime = "time-error";
    private String lastResult;
    private PieceUpdateListener pieceUpdateListener;
    private final Map<String, Activity> screens = new HashMap<>();

    private RewardManager() {
    }

    public static RewardManager getInstance() {
        return instance;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String currentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Rewrites a date from one format to the other; a date that does not parse comes back as it
     * was, e.g. "time-error".
     */
    public static String formatDate(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The draws left; a show date other than the one they were counted on gives MAX_TIMES again.
     */
    public int getTimes() {
        RewardStore store = RewardStore.getInstance();
        if (!store.getTimesDate().equals(store.getLastShowDate())) {
            return MAX_TIMES;
        }
        return store.getTimes(MAX_TIMES);
    }

    public void setTimes(int times) {
        RewardStore.getInstance().setTimes(times, RewardStore.getInstance().getLastShowDate());
    }

    public int getRemainingTimes() {
        return getTimes();
    }

    public void setRemainingTimes(int times) {
        setTimes(times);
    }

    public void resetTimes(int times) {
        setTimes(times);
    }

    public boolean isVip() {
        return RewardStore.getInstance().isWithdrawalDone();
    }

    public int getPrizePieces(int prizeId) {
        return RewardStore.getInstance().getPieces("prize" + prizeId);
    }

    public void addPrize(PrizeItem item, int winCount) {
        RewardStore.getInstance().setPieces("prize" + item.getId(), getPrizePieces(item.getId()) + item.getPieces());
        RewardStore.getInstance().setWinCount(winCount + 1);
        if (pieceUpdateListener != null) {
            pieceUpdateListener.onUpdatePieces(true);
        }
    }

    public int getWinCount() {
        return RewardStore.getInstance().getWinCount();
    }

    public void addWinRecord(boolean success, PrizeItem item, int pieces) {
        RewardStore.getInstance().addWinRecord(currentDate("yyyy-MM-dd HH:mm:ss") + " "
                + (success ? "获得 " : "未获得 ") + item.getName() + " 碎片 x" + pieces);
    }

    /**
     * True when the first prize has all its pieces and no withdrawal was done yet.
     */
    public boolean canWithdraw() {
        PrizeItem first = YLRewardPhoneActivity.getItems().get(0);
        return getPrizePieces(first.getId()) >= first.getPiecesNeeded()
                && !RewardStore.getInstance().isWithdrawalDone();
    }

    public boolean canWithdrawal() {
        return canWithdraw();
    }

    /**
     * The coupon pieces held for a slot of the coupon wheel, e.g. "3" for the 50 yuan coupon.
     */
    public int getPieceData(String key) {
        return RewardStore.getInstance().getPieces(key);
    }

    public List<Integer> getPieceIds() {
        return PIECE_IDS;
    }

    public void addResult(String slot) {
        if (EMPTY_SLOTS.contains(slot)) {
            return;
        }
        lastResult = slot;
        RewardStore.getInstance().setPieces(slot, getPieceData(slot) + 1);
        if (pieceUpdateListener != null) {
            pieceUpdateListener.onUpdatePieces(canWithdrawal());
        }
    }

    public int getResultCount() {
        return getPieceData(lastResult);
    }

    public void register(String name, Activity activity) {
        screens.put(name, activity);
    }

    /**
     * Drops the screen kept under the name and finishes it if it is still open.
     */
    public void unregister(String name) {
        Activity activity = screens.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public PieceUpdateListener getPieceUpdateListener() {
        return pieceUpdateListener;
    }

    public void setPieceUpdateListener(PieceUpdateListener listener) {
        this.pieceUpdateListener = listener;
    }
}
