package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** A headline of rich content ("h"); its size comes from an AbsoluteSizeSpan on the same range. */
public class PepperHeadlineSpan extends StyleSpan {
    public PepperHeadlineSpan() {
        super(Typeface.BOLD);
    }
}
