/*
 * Serves the same placeholder drawable for every smiley name, chosen only by the size type string:
 * 16dp, 18dp, or 24dp for anything else. getDrawable loads that resource with its intrinsic
 * bounds, and getNames offers a single "(blank)" entry.
 */
package app.richtext.span;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.belnerex.pelando.R;

public class DefaultSmileyProvider implements SmileyResolver {

    @Override
    public int getResourceId(Context context, String unused, String smileyType) {
        int placeholder;
        byte smileyTypeIndex = -1;
        // The hash narrows the case and equals confirms it, so a different string with the same
        // hash stays at index -1. A null type throws NullPointerException here.
        switch (smileyType.hashCode()) {
            case -1723904353:
                if (smileyType.equals("__smiley_16dp")) {
                    smileyTypeIndex = 0;
                }
                break;
            case -1723902431:
                if (smileyType.equals("__smiley_18dp")) {
                    smileyTypeIndex = 1;
                }
                break;
            case -1723876484:
                if (smileyType.equals("__smiley_24dp")) {
                    smileyTypeIndex = 2;
                }
        }

        switch (smileyTypeIndex) {
            case 0:
                placeholder = R.drawable.smiley_placeholder_height_16dp;
                break;
            case 1:
                placeholder = R.drawable.smiley_placeholder_height_18dp;
                break;
            // Index -1, meaning no known type matched, lands here and gets the 24dp placeholder.
            default:
                placeholder = R.drawable.smiley_placeholder_height_24dp;
        }

        return placeholder;
    }

    @Override
    public Drawable getDrawable(Context context, String smileyName, String smileyType) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, getResourceId(context, smileyName, smileyType));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public String[] getNames(String search) {
        return new String[]{"(blank)"};
    }
}
