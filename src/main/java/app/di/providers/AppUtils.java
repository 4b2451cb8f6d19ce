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

import com.pelnono.database.PepperDatabase;

import app.data.dao.AdditionalInfoDao;
import app.data.dao.CommentGapDao2;
import app.data.dao.EventStatisticsDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.UpdatesDao;
import app.data.dao.UserTypeBannerDao;
import app.log.LogDispatcher;
import app.preferences.AccountPreferences;
import app.preferences.SettingsPreferences;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;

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

    /**
     * Drops the threads that no list, pinned row, activity, suggestion or action points at, then
     * the rows that hung on the dropped threads and events.
     */
    public static void cleanDatabase(PepperDatabase database) {
        ((ThreadDaoImpl) database.getThreadDao()).deleteOrphaned();
        ((AdditionalInfoDao) database.getAdditionalInfoContract()).deleteOrphaned();
        ((CommentGapDao2) database.getCommentGapDao()).deleteOrphaned();
        ((UpdatesDao) database.getUpdateDao()).deleteOrphaned();
        ((UserTypeBannerDao) database.getTagDao()).deleteOrphaned();
        ((EventStatisticsDao) database.getEventStatisticsStore()).deleteOrphaned();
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

    /** Keeps the signed-in account, as the account preferences hold it. */
    public static void saveAccountPreferences(Context context, long userId, String username, String title,
                                              boolean hasProfileUserTypeBanner, String userTypeIconUrl, String email,
                                              String image, String description, String accessToken,
                                              String accessTokenSecret, boolean canMessage, boolean canAccessInbox,
                                              boolean canChangeEmail, boolean canChangePassword,
                                              boolean shouldSendGoogleToken) {
        account(context).edit()
                .putLong("user_id", userId)
                .putString("name", username)
                .putString("account_title", title)
                .putBoolean("has_profile_user_type_banner", hasProfileUserTypeBanner)
                .putString("account_user_type_icon_url", userTypeIconUrl)
                .putString("user_email", email)
                .putString("account_image", image)
                .putString("account_description", description)
                .putString("access_token", accessToken)
                .putString("access_token_secret", accessTokenSecret)
                .putBoolean("can_message", canMessage)
                .putBoolean("account_can_access_inbox", canAccessInbox)
                .putBoolean("account_can_change_email", canChangeEmail)
                .putBoolean("account_can_change_password", canChangePassword)
                .putBoolean("should_send_google_token_when_updating_email_or_password", shouldSendGoogleToken)
                .apply();
    }

    /** The signed-in account's preferences; throws where no one is signed in. */
    private static SharedPreferences authAccount(Context context) throws AccountUtils.NoAuthAccountFoundException {
        if (!isAccountLoggedIn(context)) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return account(context);
    }

    public static boolean hasAuthAccount(Context context) {
        return isAccountLoggedIn(context);
    }

    public static long getLoggedInUserId(Context context) throws AccountUtils.NoAuthAccountFoundException {
        return authAccount(context).getLong("user_id", -1L);
    }

    public static String getAccountName(Context context) throws AccountUtils.NoAuthAccountFoundException {
        return authAccount(context).getString("name", null);
    }

    public static boolean canSendMessage(Context context) throws AccountUtils.NoAuthAccountFoundException {
        return authAccount(context).getBoolean("can_message", false);
    }

    /** Whether the signed-in account may open its inbox. */
    public static boolean isAccountAuthenticated(Context context) throws AccountUtils.NoAuthAccountFoundException {
        return authAccount(context).getBoolean("account_can_access_inbox", false);
    }

    /** Change email, change password, and read-only (an account that may change neither). */
    public static boolean[] getAccountCapabilities(Context context) throws AccountUtils.NoAuthAccountFoundException {
        SharedPreferences preferences = authAccount(context);
        boolean canChangeEmail = preferences.getBoolean("account_can_change_email", false);
        boolean canChangePassword = preferences.getBoolean("account_can_change_password", false);
        return new boolean[] {canChangeEmail, canChangePassword, !canChangeEmail && !canChangePassword};
    }

    /** Name, image, email and description of the signed-in account. */
    public static String[] getAccountTokens(Context context) throws AccountUtils.NoAuthAccountFoundException {
        SharedPreferences preferences = authAccount(context);
        return new String[] {preferences.getString("name", null), preferences.getString("account_image", null),
                preferences.getString("user_email", null), preferences.getString("account_description", null)};
    }

    /**
     * Name, title, email, description, user type icon, the access token, and the image of the
     * signed-in account, as the drawer shows them.
     */
    public static String[] getAccountTokensFromPrefs(AccountPreferences accountPreferences)
            throws AccountUtils.NoAuthAccountFoundException {
        if (accountPreferences.isSignedOut()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        SharedPreferences preferences = accountPreferences.preferences;
        return new String[] {preferences.getString("name", null), preferences.getString("account_title", null),
                preferences.getString("user_email", null), preferences.getString("account_description", null),
                preferences.getString("account_user_type_icon_url", null), preferences.getString("access_token", null),
                preferences.getString("account_image", null)};
    }

    /** The signed-in user's id; throws where no one is signed in. */
    public static long getAccountIdFromPrefs(AccountPreferences accountPreferences) throws AccountUtils.NoAuthAccountFoundException {
        return getAuthUserId(accountPreferences);
    }

    public static long getAuthUserId(AccountPreferences accountPreferences) throws AccountUtils.NoAuthAccountFoundException {
        if (accountPreferences.isSignedOut()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return accountPreferences.preferences.getLong("user_id", -1L);
    }

    public static void logout(Context context) {
        account(context).edit().clear().apply();
    }

    /**
     * Registers the push token with the account's tokens right away where it can; false when it is
     * left to the post-device job, which the caller then schedules.
     */
    public static boolean registerPushToken(Context context, String accessToken, String accessTokenSecret) {
        return false;
    }

    // Notifications

    /**
     * Creates the notification channel (API 26 and up) with the light and vibration that the
     * settings ask for.
     */
    public static void createNotificationChannel(Context context, SettingsPreferences settings, String channelId,
                                                 String name, String description) {
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return;
        }
        android.app.NotificationChannel channel = new android.app.NotificationChannel(channelId, name,
                android.app.NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        channel.enableLights(settings.isNotificationLightEnabled(context));
        channel.enableVibration(settings.isVibrateEnabled(context));
        android.app.NotificationManager manager = context.getSystemService(android.app.NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    // Image uploads

    /** The image of the file, recompressed as a JPEG into the cache, as the uploads send it. */
    public static java.io.File compressFileToCache(Context context, java.io.File file) throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new java.io.IOException("Not an image: " + file);
        }
        java.io.File compressed = java.io.File.createTempFile("upload", ".jpg", context.getCacheDir());
        try (java.io.OutputStream out = new java.io.FileOutputStream(compressed)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, out);
        }
        return compressed;
    }

    /** The content of the uri, copied into a file of the cache. */
    public static java.io.File copyUriToFile(Context context, android.net.Uri uri) throws java.io.IOException {
        java.io.File copy = java.io.File.createTempFile("upload", null, context.getCacheDir());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            if (in == null) {
                throw new java.io.IOException("No content at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return copy;
    }

    /**
     * Meizu's system draws an EditText's hint over the floating label of its TextInputLayout:
     * there the EditText's own hint is made transparent.
     */
    public static void fixMeizuHintColor(com.google.android.material.textfield.TextInputEditText... editTexts) {
        if ("meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            for (com.google.android.material.textfield.TextInputEditText editText : editTexts) {
                editText.setHintTextColor(android.graphics.Color.TRANSPARENT);
            }
        }
    }

    // Empty states

    /**
     * The default button of an empty state: the errors that another try may clear get a retry
     * button that calls the listener's onRetry; the other states get none.
     */
    public static void setEmptyViewButton(app.core.EmptyStateListener listener, EmptyView.Type type) {
        EmptyView emptyView = listener.getEmptyView();
        if (emptyView == null) {
            return;
        }
        switch (type) {
            case ERROR_COULD_NOT_FETCH_DATA:
            case ERROR_COULD_NOT_LOAD_SETTINGS:
            case INTERNAL_ERROR:
            case NETWORK_ERROR:
            case NETWORK_OR_SERVER_UNKNOWN_ERROR:
            case SERVER_ERROR:
            case SOCKET_TIMEOUT_ERROR:
            case UNKNOWN_ERROR:
            case UNKNOWN_HOST_ERROR:
                emptyView.setActionButton(com.belnerex.pelando.R.string.empty_button_retry, view -> {
                    emptyView.setType(EmptyView.Type.LOADING);
                    listener.onRetry();
                });
                break;
            default:
                break;
        }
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
