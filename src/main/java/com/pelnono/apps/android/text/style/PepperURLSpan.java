package com.pelnono.apps.android.text.style;

import android.text.style.URLSpan;

/** A link of rich content ("l"); getURL() gives its target. */
public class PepperURLSpan extends URLSpan {
    public PepperURLSpan(String url) {
        super(url);
    }
}
