/*
 * An edit text that lets a listener claim the back key before the input method sees it.
 * onKeyPreIme reacts only to the back key's release, and consumes it only when the listener
 * returns true.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.belnerex.launchpad.ui.util.OnBackPressedListener;

public class BackPressedListenableEditText extends MaterialEditText {
    /**
     * Optional; while null, every key is passed on untouched.
     */
    private OnBackPressedListener backPressedListener;

    public BackPressedListenableEditText(Context context) {
        super(context);
    }

    public BackPressedListenableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressedListenableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is checked, so the back key's down event always passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.backPressedListener != null) {
                if (this.backPressedListener.onBackPressed()) return true;
            }
        }

        // False lets the event continue to the input method and the normal key handling.
        return false;
    }
}
