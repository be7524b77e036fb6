package com.milefen.gaming.turntable.YLPanView;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * What a WheelSurfView tells its screen: the go button was tapped, a frame turned, the wheel
 * stopped at a slot.
 */
public interface RotateListener {
    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView goImg);

    void rotateEnd(int position, String des, int num);
}
