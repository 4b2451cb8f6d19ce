package com.belnerex.junkdrawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

@SuppressWarnings("WeakerAccess")
public class DimensionHelpers {
    /**
     * Filled on the first getScreenSize call and never refreshed. Later rotations and other
     * activities all receive the first result.
     */
    private static int[] screenSize;

    /**
     * Gets a dimension in dip and it can also convert it to pixel size.
     * @param resId Dimension resource ID. Format is numdip where "num" is the number of dips.
     * @param context Context to get resources.
     * @param convertToPixels Whether the dip value should be converted to pixels.
     * @return The dimension, in pixels if converted, otherwise in dips.
     */
    public static float getDipDimension(int resId, Context context, boolean convertToPixels){
        String dimString = context.getResources().getString(resId);
        // Strips exactly three trailing characters, so "16dip" parses as 16. A "16dp" string would
        // parse as 1.
        float dip = Float.parseFloat(dimString.substring(0,dimString.length()-3));
        if(convertToPixels){
            return dipToPx(dip, context);
        }
        else{
            return dip;
        }
    }

    /**
     * Converts a dp dimension into px dimension. If the dp value is in dimens then it is easier to use the R value and
     * getDipDimension(int, Context, boolean).
     * @param dp In dp units.
     * @param context Context to get resources.
     * @return Value in pixels.
     */
    public static float dipToPx(float dp, Context context){
        // Scales by display density: 10 dp at density 2.0 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Gets a dimension in sp and it can also convert it to pixel size.
     * @param resId Dimension resource ID. Format is numsp where "num" is the number of sp.
     * @param context Context to get resources.
     * @param convertToPixels Whether the sp value should be converted to pixels.
     * @return The dimension, in pixels if converted, otherwise in sp.
     */
    public static float getSpDimension(int resId, Context context, boolean convertToPixels){
        String dimString = context.getResources().getString(resId);
        // Strips exactly two trailing characters, so "14sp" parses as 14.
        float sp = Float.parseFloat(dimString.substring(0,dimString.length()-2));
        if(convertToPixels){
            return spToPx(sp, context);
        }
        else{
            return sp;
        }
    }

    /**
     * Converts a sp dimension into px dimension. If the sp value is in dimens then it is easier to use the R value and
     * getSpDimension(int, Context, boolean).
     * @param sp In sp units.
     * @param context Context to get resources.
     * @return Value in pixels.
     */
    public static float spToPx(float sp, Context context){
        // Scales by density and the user's font scale, unlike dipToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * getScreenSize stores sizes in portrait order: index 0 is the portrait width. Landscape
     * therefore reads the swapped index.
     */
    public static int getScreenWidth(Activity activity) {
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            return getScreenSize(activity)[1];
        }
        else{
            return getScreenSize(activity)[0];
        }
    }


    public static int getScreenHeight(Activity activity) {
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            return getScreenSize(activity)[0];
        }
        else{
            return getScreenSize(activity)[1];
        }
    }

    @SuppressLint("NewApi")
    public static int[] getScreenSize(Activity activity){
        if(screenSize == null){
            WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            Rect rectangle = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // The visible frame's top offset is taken as the status bar height. It is added to
            // whichever entry holds the current height.
            int statusBarHeight = rectangle.top;

            // Display.getSize is only called from HONEYCOMB_MR2 up. Older versions use
            // getWidth/getHeight, which is why NewApi lint is suppressed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
                Point size = new Point();
                display.getSize(size);
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    screenSize = new int[] {size.y + statusBarHeight,size.x};
                }
                else{
                    screenSize = new int[] {size.x, size.y + statusBarHeight};
                }
            }
            else{
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    screenSize = new int[] {display.getHeight() + statusBarHeight, display.getWidth()};
                }
                else{
                    screenSize = new int[] {display.getWidth(), display.getHeight() + statusBarHeight};
                }
            }
        }
        return screenSize;
    }

    public static int getVisibleHeight(View rootView){
        // Get root view.
        View sourceView = rootView.getRootView();

        Rect rect = new Rect();
        sourceView.getWindowVisibleDisplayFrame(rect);
        // Height of the window's visible frame, e.g. top 50 and bottom 1920 gives 1870.
        int screenHeight = rect.bottom - rect.top;

        return screenHeight;
    }

    public static int getContentHeight(Activity activity){
        // May be negative or stale, since screen height comes from the cache. Example: 1920 − 50 −
        // 1500 = 370.
        return getScreenHeight(activity) - ScreenHelpers.getStatusBarHeight(activity) - getVisibleHeight(activity.getWindow().getDecorView());
    }
}
