package com.belnerex.pelando.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the newer screens' tests look for on a screen. */
public final class Views {

    private Views() {
    }

    /** The shown text view under the view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
