/*
 * setChecked and toggle store the flag and, on a change, call refreshDrawableState. The view then
 * calls onCreateDrawableState, which adds state_checked while the flag is set, so state lists on
 * the button pick it up.
 */
package com.pelnono.calltoactions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A call-to-action button that may stay checked (a followed user), showing it through the
 * checked state of its background and text colours.
 */
public class PepperCallToActionsButton extends AppCompatButton implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public PepperCallToActionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot gives mergeDrawableStates room to write state_checked after the states
        // the superclass filled.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
