/*
 * Adds an icon to text by putting a baseline-aligned ImageSpan over an added space. prependIcon
 * puts the space first and spans indices 0 to 1; appendIcon puts it last and spans the final
 * character. E.g. appending to "Hot" gives "Hot " with the icon over index 3.
 */
package com.belnerex.launchpad.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

/**
 * Utility methods for building spans with icon drawables
 */
public final class IconifyUtils {

    public static Spannable prependIcon(CharSequence preData, Drawable icon) {
        Spannable icon1Span = new SpannableString(TextUtils.concat(" ", preData));
        icon1Span.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return icon1Span;
    }

    public static Spannable appendIcon(CharSequence preData, Drawable icon) {
        Spannable icon1Span = new SpannableString(TextUtils.concat(preData, " "));
        icon1Span.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), icon1Span.length() - 1, icon1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return icon1Span;
    }
}
