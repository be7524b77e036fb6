/*
 * An overlay that shows the turntable_rule string, with only the default close button, which
 * removes it.
 */
package com.milefen.gaming.turntable.rule;

import android.content.Context;

import com.milefen.gaming.R;
import com.milefen.gaming.turntable.OverlayView;

/**
 * The turntable's rules, with close.
 */
public class RuleView extends OverlayView {
    public RuleView(Context context) {
        super(context, null, context.getString(R.string.turntable_rule));
    }
}
