package com.milefen.gaming.turntable.record;

import android.content.Context;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;
import com.milefen.gaming.turntable.RewardStore;

/**
 * The win records of the reward-phone wheel, newest first, with close.
 */
public class RecordView extends OverlayView {
    public RecordView(Context context) {
        super(context, null, context.getString(R.string.record_title) + "\n" + RewardStore.getInstance().getWinRecords());
    }
}
