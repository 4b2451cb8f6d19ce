package com.belnerex.launchpad.ui.activities.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.views.contracts.FadingToolbarContract;
import com.belnerex.pelando.R;

import icepick.State;

/**
 * A toolbar activity which keeps track of a base color and allows alpha changes on the toolbar
 */
public abstract class FadingToolbarActivity extends PoppableToolbarActivity implements FadingToolbarContract {

    /**
     * These are not saved state; they are recomputed from getBaseColor each time initFading runs.
     */
    int red, green, blue;
    /**
     * The two ratios are restored by Icepick in onCreate, so initFading keeps them on recreation
     * and redraws with them.
     */
    @State float toolbarAlphaRatio;
    @State float statusbarAlphaRatio;
    @State int statusBarMainColor;

    /**
     * Helper method to intialize fade color(s)
     */
    public void initFading(Bundle savedInstanceState) {

        // Start by using the @color/transparent color
        getToolbar().setBackgroundColor(getResources().getColor(R.color.transparent));

        // Base alpha color off the defined base color
        setBaseColor(getBaseColor());
        // On a first launch the main color starts as the secondary color, so every ratio blends to
        // the same color until another main color is set. On recreation the restored one is kept.
        setStatusBarMainColor(savedInstanceState == null ? getStatusBarSecondaryColor() : statusBarMainColor);

        // Only set these on first load
        if (savedInstanceState == null) {
            // On a first launch both fades start at 0. On recreation the restored ratios, already
            // applied by the two setters above, are kept.
            toolbarAlphaRatio = 0f;
            statusbarAlphaRatio = 0f;
        }
    }

    /**
     * Set the desired base color
     *
     * @param baseColor the color whose red, green and blue parts are used for the toolbar
     */
    public void setBaseColor(int baseColor) {
        red = Color.red(baseColor);
        green = Color.green(baseColor);
        blue = Color.blue(baseColor);
        // Re-applies the current alpha, so a new base color shows at once without waiting for the
        // next fade update.
        setFadeAlpha(toolbarAlphaRatio);
    }

    public void setStatusBarMainColor(int color) {
        statusBarMainColor = color;
        setFadeOffset(statusbarAlphaRatio);
    }

    /**
     * sets the toolbar alpha - anything above 0 will use the desired base color
     * @param ratio a float between 0 - 1 inclusive
     */
    @Override
    public void setFadeAlpha(float ratio) {

        // Stored before drawing so setBaseColor can re-apply it and Icepick can save it.
        toolbarAlphaRatio = ratio;

        // Format a main color by starting with the alpha and ending up with the desired base color
        int color = Color.argb(ColorHelpers.toAlphaByte(toolbarAlphaRatio), red, green, blue);

        getToolbar().setBackgroundColor(color);
    }

    /**
     * Sets the status bar alpha - this will blend from the main status bar color to
     * the secondary status bar color over the range of the provided ratio
     * @param ratio a float between 0 - 1 inclusive
     */
    @Override
    public void setFadeOffset(float ratio) {
        statusbarAlphaRatio = ratio;
        // Window.setStatusBarColor exists only from API 21. Below that the ratio is still stored
        // but nothing is drawn.
        if (Build.VERSION.SDK_INT >= 21) {

            // Blend the color based on the ratio provided, 0 = statusBarMainColor, and 1 = secondary color
            int blendedColor = ColorHelpers.blendColors(statusBarMainColor, getStatusBarSecondaryColor(), statusbarAlphaRatio);
            getWindow().setStatusBarColor(blendedColor);
        }
    }

    protected abstract int getBaseColor();
    protected abstract int getStatusBarSecondaryColor();
}
