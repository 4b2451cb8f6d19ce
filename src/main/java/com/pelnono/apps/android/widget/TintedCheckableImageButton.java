/*
 * Tints the button's drawable, once at construction, with the color state list read from the first
 * attribute of its styleable set.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.main.shared.core.Styleable;

/**
 * Checkable image button whose drawable is tinted from its styled attributes
 */

public class TintedCheckableImageButton extends CheckableImageButton {

    public ColorStateList tintList;

    public TintedCheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray tintArray = context.getTheme().obtainStyledAttributes(attrs, Styleable.TintedCheckableImageButton, 0, 0);

        try {
            tintList = tintArray.getColorStateList(0);
            // The superclass constructor must already have set a drawable; the typed array is
            // recycled even if reading or tinting throws.
            getDrawable().setTintList(tintList);
        } finally {
            tintArray.recycle();
        }
    }
}
