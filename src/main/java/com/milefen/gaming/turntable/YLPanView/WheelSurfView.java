/*
 * A wheel image that spins to a chosen slot, with a go button centred on top of it. Tapping the go
 * button only calls rotateBefore on the listener; the screen then picks a slot and calls
 * startRotate or rotateTo. The spin animates the wheel for DURATION milliseconds, reporting each
 * frame through rotating and the final slot through rotateEnd. A listener must be set before the
 * button is tapped or a spin starts.
 */
package com.milefen.gaming.turntable.YLPanView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milefen.gaming.R;

/**
 * The wheel of both turntable screens: a wheel that turns and a go button on it. The slots'
 * descriptions come from the layout's android:entries, slot 1 first, clockwise from the top.
 */
public class WheelSurfView extends RelativeLayout {
    private static final int TURNS = 5;
    private static final long DURATION = 3000;
    private final ImageView wheel;
    private final ImageView goImg;
    private final CharSequence[] descs;
    private RotateListener rotateListener;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slot count is the length of android:entries, so the layout must set that attribute;
        // rotateTo divides by this count and indexes into the descriptions.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        descs = array.getTextArray(0);
        array.recycle();
        wheel = new ImageView(context);
        wheel.setImageResource(R.mipmap.wheel);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        goImg.setImageResource(R.mipmap.wheel_go);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(goImg, params);
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateListener.rotateBefore(goImg);
            }
        });
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Only the button's picture changes; its click handling stays the same.
     */
    public void setmGoImgRes(int res) {
        goImg.setImageResource(res);
    }

    public void startRotate(int position, int num) {
        rotateTo(position, num);
    }

    /**
     * Turns the wheel by several whole turns until the slot stands at the top, then tells the
     * listener rotateEnd(position, the slot's description, num).
     */
    public void rotateTo(final int position, final int num) {
        // Ends with the given slot at the top after at least five whole turns. With 8 slots,
        // position 3 gives 1800 + 360 - 90 = 2070 degrees, and position 1 gives 2160, which is
        // exactly six turns.
        float target = 360 * TURNS + 360 - (position - 1) * 360f / descs.length;
        // Starting from the current angle mod 360 keeps the wheel where it stands but drops the
        // turns of earlier spins. For example, 2070 becomes 270, so every spin still runs the full
        // distance.
        ValueAnimator animator = ValueAnimator.ofFloat(wheel.getRotation() % 360, target);
        animator.setDuration(DURATION);
        // Decelerating makes the wheel slow down to a stop on the slot instead of halting
        // abruptly.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wheel.setRotation((float) animation.getAnimatedValue());
                rotateListener.rotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Positions count from 1 while the descriptions are indexed from 0.
                rotateListener.rotateEnd(position, descs[position - 1].toString(), num);
            }
        });
        animator.start();
    }

    /**
     * Rotation 0 puts slot 1 back at the top.
     */
    public void reset() {
        wheel.setRotation(0);
    }
}
