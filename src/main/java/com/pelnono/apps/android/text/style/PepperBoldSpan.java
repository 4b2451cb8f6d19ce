package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Bold text of rich content ("b"), told apart from other bold spans by its type. */
public class PepperBoldSpan extends StyleSpan {
    public PepperBoldSpan() {
        super(Typeface.BOLD);
    }
}
