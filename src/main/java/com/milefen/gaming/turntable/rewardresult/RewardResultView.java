package com.milefen.gaming.turntable.rewardresult;

import android.content.Context;
import android.util.AttributeSet;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;

import java.util.Map;

/**
 * The result of a spin of the coupon wheel: the coupon of the slot ("imgId"), its description
 * ("desc") and the pieces now held ("num"), with close.
 */
public class RewardResultView extends OverlayView {
    /** The coupon image of each wheel slot; slots 2 and 6 have none. */
    private static final int[] SLOT_IMAGES = {0, R.mipmap.cashcoupon1, 0, R.mipmap.cashcoupon50,
            R.mipmap.cashcoupon20, R.mipmap.cashcoupon10, 0, R.mipmap.cashcoupon5, R.mipmap.cashcoupon2};

    public RewardResultView(Context context, AttributeSet attrs, Map userInfo) {
        super(context, attrs, context.getString(R.string.reward_result, userInfo.get("desc"), userInfo.get("num")));
        setImage(SLOT_IMAGES[(int) userInfo.get("imgId")]);
    }
}
