/*
 * A leave-confirmation panel. The overlay's close button is relabelled cancel and still removes
 * the panel, while the added confirm action calls CloseListener.performClose, so the listener must
 * be set before confirm is tapped.
 */
package com.milefen.gaming.turntable.closeview;

import android.content.Context;
import android.view.View;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;

/**
 * Asks whether to leave: confirm calls performClose, cancel removes the view.
 */
public class CloseConfirmView extends OverlayView {
    public interface CloseListener {
        void performClose();
    }

    private CloseListener closeListener;

    public CloseConfirmView(Context context) {
        super(context, null, context.getString(R.string.close_confirm));
        // Only the text changes; the default listener that removes the panel stays in place.
        closeButton.setText(R.string.cancel);
        setAction(R.string.confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.performClose();
            }
        });
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
