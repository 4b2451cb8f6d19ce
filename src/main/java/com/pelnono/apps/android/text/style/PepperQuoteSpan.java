package com.pelnono.apps.android.text.style;

import android.text.style.QuoteSpan;

/** A quote of rich content ("q"): the quoted comment's id and its author's name ("-" if none). */
public class PepperQuoteSpan extends QuoteSpan {
    public final long id;
    public final String username;

    public PepperQuoteSpan(long id, String username, int color, int gapWidth, int stripeWidth) {
        super(color, stripeWidth, gapWidth);
        this.id = id;
        this.username = username;
    }
}
