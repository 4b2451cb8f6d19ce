/*
 * Measures how much of a view lies below a line set height pixels under the status bar. It returns
 * 1 when the view is fully below or not attached, 0 when it is null, not visible or fully above,
 * and a fraction in between.
 */
package com.belnerex.launchpad.ui.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.belnerex.junkdrawer.ScreenHelpers;

public final class ToolbarUtils {
    private static final String TAG = ToolbarUtils.class.getSimpleName();

    private ToolbarUtils() {
        // Do nothing
    }

    public static float getVisibleRatio(View view, float height, int[] locationOnScreen, Integer offset) {
        float ratio = 0;

        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                ratio = 1;
                // A caller-supplied array avoids an allocation on each call; it is overwritten
                // with the view's screen coordinates.
                if (locationOnScreen == null) {
                    locationOnScreen = new int[2];
                }

                view.getLocationOnScreen(locationOnScreen);
                // bottom is the view's top measured from that line and shifted by the optional
                // offset. A negative value means the top has passed above the line.
                int bottom = locationOnScreen[1] - (int) height - ScreenHelpers.getStatusBarHeight(view.getContext());
                if(offset != null) {
                    bottom += offset;
                }
                if (ViewCompat.isAttachedToWindow(view) && (bottom < 0)) {
                    float toolbarHeight = view.getMeasuredHeight();
                    // For example, a measured height of 100 with bottom -30 gives 70/100 = 0.7,
                    // while bottom -150 clamps to 0.
                    ratio = Math.min(Math.max((toolbarHeight + bottom) / toolbarHeight, 0), 1);
                }
            }
        }

        return ratio;
    }
}
