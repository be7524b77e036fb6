/*
 * Shows a won prize: the text is formatted from the prize's name and the pieces of this draw, and
 * the picture is the prize's pieces image. Close and obtain both go to the RewardDialogListener,
 * which must be set before a tap. Because the default close handler is replaced, the listener has
 * to remove the dialog itself.
 */
package com.milefen.gaming.turntable.reward;

import android.content.Context;
import android.view.View;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;
import com.milefen.gaming.turntable.rewardPhone.YLActivity.PrizeItem;

/**
 * The prize a draw won and its pieces, with close and obtain; the listener removes it.
 */
public class RewardDialog extends OverlayView {
    public interface RewardDialogListener {
        void onClose();

        void onObtainReward();
    }

    private RewardDialogListener listener;

    public RewardDialog(Context context, PrizeItem prize) {
        super(context, null, context.getString(R.string.reward_prize, prize.getName(), prize.getPieces()));
        setImage(prize.getPiecesImage());
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        setAction(R.string.obtain, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onObtainReward();
            }
        });
    }

    public void setListener(RewardDialogListener listener) {
        this.listener = listener;
    }
}
