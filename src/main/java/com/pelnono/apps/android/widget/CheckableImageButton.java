/*
 * Keeps a checked flag and feeds it into the drawable state. setChecked and toggle change the flag
 * and call refreshDrawableState, and the view then calls onCreateDrawableState, which adds
 * state_checked while the flag is set.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;

import app.accessibility.checkable.CheckableAccessibilityDelegate;

/**
 * An image button that keeps a checked state and shows it through the state_checked of its
 * drawables.
 */
public class CheckableImageButton extends AppCompatImageButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked = false;
    public boolean checkable = true;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        // Passing 0 as defStyleAttr means no default style attribute is looked up in the theme.
        this(context, attrs, 0);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setAccessibilityDelegate(this, new CheckableAccessibilityDelegate(this));
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value skips the refresh. A direct write to the public field changes
        // isChecked at once, but the drawables change only at the next refresh.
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
        // One spare slot is requested so that mergeDrawableStates has room to append
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
