/*
 * A full-screen dimmed panel that shows a text, with an optional picture and action button; it is
 * the base of the turntable's dialogs. The constructor inflates the shared layout into itself and
 * wires the close button to remove the panel from its parent. Subclasses call setImage and
 * setAction from their own constructors and may replace closeButton's listener.
 */
package com.milefen.gaming.turntable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milefen.gaming.R;

/**
 * A panel laid over a whole turntable screen: a picture, a text, an action and a close button,
 * which removes the panel unless a subclass gives it another listener.
 */
public class OverlayView extends RelativeLayout {
    protected final Button closeButton;

    public OverlayView(Context context, AttributeSet attrs, CharSequence text) {
        super(context, attrs);
        inflate(context, R.layout.overlay_view, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.overlay_dim);
        // Being clickable makes the panel take touches, so the screen under the dim background
        // can't be tapped while the panel is shown.
        setClickable(true);
        ((TextView) findViewById(R.id.overlay_text)).setText(text);
        closeButton = findViewById(R.id.overlay_close);
        // The panel must be inside a ViewGroup when close is tapped, because getParent is cast and
        // used directly.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(OverlayView.this);
            }
        });
    }

    /**
     * Sets and shows the picture; a panel that never calls this leaves the image view as the
     * layout defines it.
     */
    protected void setImage(int res) {
        ImageView image = findViewById(R.id.overlay_img);
        image.setImageResource(res);
        image.setVisibility(VISIBLE);
    }

    protected void setAction(int text, OnClickListener listener) {
        Button okButton = findViewById(R.id.overlay_ok);
        okButton.setText(text);
        okButton.setOnClickListener(listener);
        okButton.setVisibility(VISIBLE);
    }
}
