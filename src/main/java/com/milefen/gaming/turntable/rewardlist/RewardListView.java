/*
 * Builds its text once, at construction: a title line, then one line for each coupon-wheel slot
 * that has pieces. For example, slot 3 with 2 pieces adds that slot's name from coupon_wheel_slots
 * followed by " x2".
 */
package com.milefen.gaming.turntable.rewardlist;

import android.content.Context;
import android.util.AttributeSet;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;
import com.milefen.gaming.turntable.RewardManager;

/**
 * The coupon pieces held, a line per slot of the coupon wheel that gave some, with close.
 */
public class RewardListView extends OverlayView {
    public RewardListView(Context context, AttributeSet attrs) {
        super(context, attrs, pieceList(context));
    }

    private static String pieceList(Context context) {
        String[] slots = context.getResources().getStringArray(R.array.coupon_wheel_slots);
        StringBuilder text = new StringBuilder(context.getString(R.string.reward_list_title));
        for (int id : RewardManager.getInstance().getPieceIds()) {
            int pieces = RewardManager.getInstance().getPieceData(id + "");
            if (pieces > 0) {
                // Slot ids start at 1 while array entries start at 0; slots with no pieces,
                // including the empty ones, are left out.
                text.append('\n').append(slots[id - 1]).append(" x").append(pieces);
            }
        }
        return text.toString();
    }
}
