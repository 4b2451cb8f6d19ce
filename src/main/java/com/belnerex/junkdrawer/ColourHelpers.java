/*
 * Turns colour strings into "#"-prefixed hex by dropping their first three characters.
 */
package com.belnerex.junkdrawer;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class ColourHelpers {
    public static String getHexColour(int resId, Context context){
        return formatHexColour(context.getResources().getString(resId));
    }

    public static String formatHexColour(String color){
        // E.g. "#ff336699" gives "#336699".
        return "#" + color.substring(3);
    }
}
