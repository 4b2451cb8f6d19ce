package app.di.providers;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.UUID;

import app.log.LogDispatcher;

/**
 * The app-wide helpers of the newer app: the crash log's keys and reports, the device id, the
 * signed-in account kept in the "account_preferences" file (the keys of AccountPreferences), and a
 * few view helpers.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String ACCOUNT_PREFERENCES = "account_preferences";

    private AppUtils() {
    }

    // The crash log: each value is logged as "section: key = value"

    public static void logString(String section, String key, String value) {
        LogDispatcher.INSTANCE.log(Log.INFO, section, null, key + " = " + value);
    }

    public static void logBoolean(String section, String key, Boolean value) {
        logString(section, key, String.valueOf(value));
    }

    public static void logLong(String section, String key, Long value) {
        logString(section, key, String.valueOf(value));
    }

    public static void logLongValue(String section, String key, long value) {
        logString(section, key, String.valueOf(value));
    }

    public static void logInteger(String section, String key, Integer value) {
        logString(section, key, String.valueOf(value));
    }

    public static void logInt(String section, String key, int value) {
        logString(section, key, String.valueOf(value));
    }

    public static void reportException(Throwable throwable) {
        LogDispatcher.INSTANCE.log(Log.ERROR, TAG, throwable, String.valueOf(throwable));
    }

    public static void reportError(Throwable throwable) {
        reportException(throwable);
    }

    public static void logException(Throwable throwable) {
        reportException(throwable);
    }

    public static void reportSyncError(Throwable throwable) {
        reportException(throwable);
    }

    public static void reportEncodingError(Throwable throwable, String value) {
        logString("APP PARAM", "encoded", value);
        reportException(throwable);
    }

    // Device

    /** The device's ANDROID_ID, the id that the API knows the installation by. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(ContentResolver contentResolver) {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    // The signed-in account

    private static SharedPreferences account(Context context) {
        return context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id, or -1 when no one is signed in. */
    public static long getAccountIdOrMinusOne(Context context) {
        return isAccountLoggedIn(context) ? account(context).getLong("user_id", -1L) : -1L;
    }

    public static boolean isAccountLoggedIn(Context context) {
        SharedPreferences preferences = account(context);
        return !TextUtils.isEmpty(preferences.getString("access_token", null))
                && !TextUtils.isEmpty(preferences.getString("access_token_secret", null));
    }

    public static boolean isAccountAuthenticated(Context context) {
        return isAccountLoggedIn(context);
    }

    public static String getAccountName(Context context) {
        return account(context).getString("name", null);
    }

    public static boolean canSendMessage(Context context) {
        return isAccountLoggedIn(context) && account(context).getBoolean("can_message", false);
    }

    // Text

    public static boolean isBlank(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean endsWithNewline(CharSequence text) {
        return text != null && text.length() > 0 && text.charAt(text.length() - 1) == '\n';
    }

    // Drawables

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, int colorRes, boolean mutate) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(mutate ? drawable.mutate() : drawable);
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }

    /** Sets the compound drawables (resource ids, 0 for none), each tinted with colorRes. */
    public static void setTintedCompoundDrawables(Context context, TextView view, int left, int top, int right,
                                                  int bottom, int colorRes, boolean mutate) {
        view.setCompoundDrawablesWithIntrinsicBounds(tinted(context, left, colorRes, mutate),
                tinted(context, top, colorRes, mutate), tinted(context, right, colorRes, mutate),
                tinted(context, bottom, colorRes, mutate));
    }

    private static Drawable tinted(Context context, int drawableRes, int colorRes, boolean mutate) {
        return drawableRes == 0 ? null : tintDrawable(context, getDrawable(context, drawableRes), colorRes, mutate);
    }
}
