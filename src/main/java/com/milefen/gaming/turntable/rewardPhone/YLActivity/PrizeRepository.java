package com.milefen.gaming.turntable.rewardPhone.YLActivity;

import com.milefen.gaming.turntable.RewardManager;

import java.util.List;
import java.util.Random;

/**
 * Draws a prize of the reward-phone wheel.
 */
public class PrizeRepository {
    private static final int MAX_PIECES = 3;
    private static final Random random = new Random();

    /**
     * Null when no draws are left; else a random prize with 1 to MAX_PIECES pieces won set on it.
     */
    public static PrizeItem draw() {
        if (RewardManager.getInstance().getRemainingTimes() <= 0) {
            return null;
        }
        List<PrizeItem> items = YLRewardPhoneActivity.getItems();
        PrizeItem item = items.get(random.nextInt(items.size()));
        item.setPieces(1 + random.nextInt(MAX_PIECES));
        return item;
    }
}
