package com.belnerex.tcandroidviewslib.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows that its action is under way: while in progress it takes no taps and shows a
 * trailing ellipsis after its text; stopping brings back its text and its enabled state.
 */
public class SubmitButton extends Button {

    private boolean inProgress;
    private CharSequence idleText;
    private boolean idleEnabled;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void startProgress() {
        if (inProgress) {
            return;
        }
        inProgress = true;
        idleText = getText();
        idleEnabled = isEnabled();
        setEnabled(false);
        setText(idleText + " \u2026");
    }

    public void stopProgress() {
        if (!inProgress) {
            return;
        }
        inProgress = false;
        setText(idleText);
        setEnabled(idleEnabled);
    }
}
