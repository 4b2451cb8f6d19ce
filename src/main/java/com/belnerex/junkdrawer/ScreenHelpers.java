/*
 * Reads system bar heights in pixels from the current theme and resources, returning 0 when the
 * value can't be resolved.
 */
package com.belnerex.junkdrawer;

import android.content.Context;
import android.util.TypedValue;

/**
 * Helpers to get UI screen dimensions.
 */
public class ScreenHelpers {

  /**
   * Gets the status bar height.
   * @param context An application context.
   * @return The status bar height.
   */
  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    TypedValue configOutArg = new TypedValue();
    // The status bar dimension is read only if the theme resolves actionBarSize, and a missing
    // "status_bar_height" resource id (0) also leaves the result at 0.
    if (context != null && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, configOutArg, true)) {
      int resIdStatusBarHeight = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resIdStatusBarHeight > 0) {
        statusBarHeight = context.getResources().getDimensionPixelSize(resIdStatusBarHeight);
      }
    }
    return statusBarHeight;
  }

  public static int getActionBarHeight(Context context) {
    TypedValue configOutArg = new TypedValue();
    if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, configOutArg, true)) {
      // The attribute's packed dimension data is converted to whole pixels using the display
      // metrics of this context.
      return TypedValue.complexToDimensionPixelSize(configOutArg.data, context.getResources().getDisplayMetrics());
    }
    return 0;
  }
}
