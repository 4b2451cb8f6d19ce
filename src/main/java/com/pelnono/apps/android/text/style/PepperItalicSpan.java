package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Italic text of rich content ("i"). */
public class PepperItalicSpan extends StyleSpan {
    public PepperItalicSpan() {
        super(Typeface.ITALIC);
    }
}
