package com.pelnono.apps.android.text.style;

import android.text.style.BulletSpan;

/** A bulleted line of rich content ("li"). */
public class PepperBulletSpan extends BulletSpan {
    public PepperBulletSpan(int color, int gapWidth, int radius) {
        super(gapWidth, color, radius);
    }
}
