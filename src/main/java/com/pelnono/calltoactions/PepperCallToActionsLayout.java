package com.pelnono.calltoactions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of call-to-action buttons under a header (follow, message, share, visit).
 */
public class PepperCallToActionsLayout extends LinearLayout {

    public PepperCallToActionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
