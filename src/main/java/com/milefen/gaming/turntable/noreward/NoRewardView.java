package com.milefen.gaming.turntable.noreward;

import android.content.Context;
import android.util.AttributeSet;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;

/**
 * Tells that a spin won nothing, with close.
 */
public class NoRewardView extends OverlayView {
    public NoRewardView(Context context, AttributeSet attrs) {
        super(context, attrs, context.getString(R.string.no_reward));
    }
}
