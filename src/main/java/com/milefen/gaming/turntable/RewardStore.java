/*
 * Persists the turntable's state in the private SharedPreferences file "turntable": the last show
 * date, the withdrawal flag, the draws left with the date they belong to, pieces per key, the win
 * count, the win records and a delivery address. init must run once with a Context before
 * getInstance is used. Each setter writes through its own editor with apply.
 */
package com.milefen.gaming.turntable;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the turntable remembers across launches, kept in the app's SharedPreferences.
 */
public class RewardStore {
    /**
     * Stays null until init runs, so calling getInstance before init returns null.
     */
    private static RewardStore instance = null;
    private final SharedPreferences preferences;

    private RewardStore(Context context) {
        preferences = context.getSharedPreferences("turntable", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call makes the store; later calls keep it.
     */
    public synchronized static RewardStore init(Context context) {
        if (instance == null) {
            instance = new RewardStore(context);
        }
        return instance;
    }

    public static RewardStore getInstance() {
        return instance;
    }

    public String getLastShowDate() {
        return preferences.getString("lastShowDate", "");
    }

    public void setLastShowDate(String date) {
        preferences.edit().putString("lastShowDate", date).apply();
    }

    public boolean isWithdrawalDone() {
        return preferences.getBoolean("withdrawalDone", false);
    }

    public void setWithdrawalDone(boolean done) {
        preferences.edit().putBoolean("withdrawalDone", done).apply();
    }

    /**
     * The draws left, stored with the show date they were counted on.
     */
    public int getTimes(int defaultTimes) {
        return preferences.getInt("times", defaultTimes);
    }

    public String getTimesDate() {
        return preferences.getString("timesDate", "");
    }

    public void setTimes(int times, String date) {
        // The count and its date are written in one edit so they stay paired;
        // RewardManager.getTimes treats a count whose date differs from the last show date as
        // belonging to an earlier day.
        preferences.edit().putInt("times", times).putString("timesDate", date).apply();
    }

    public int getPieces(String key) {
        // Every pieces key gets the "pieces_" prefix, so prize 3 is stored under "pieces_prize3"
        // and coupon slot 3 under "pieces_3"; a key that was never written reads as 0.
        return preferences.getInt("pieces_" + key, 0);
    }

    public void setPieces(String key, int pieces) {
        preferences.edit().putInt("pieces_" + key, pieces).apply();
    }

    public int getWinCount() {
        return preferences.getInt("winCount", 0);
    }

    public void setWinCount(int winCount) {
        preferences.edit().putInt("winCount", winCount).apply();
    }

    /**
     * The win records, one a line, newest first.
     */
    public String getWinRecords() {
        return preferences.getString("winRecords", "");
    }

    public void addWinRecord(String record) {
        // Prepends the new record, so the newest comes first; the very first record ends with a
        // lone newline because the empty default is appended after it.
        preferences.edit().putString("winRecords", record + "\n" + getWinRecords()).apply();
    }

    public void saveAddress(String name, String tel, String address) {
        preferences.edit().putString("name", name).putString("tel", tel).putString("address", address).apply();
    }
}
