package app.di.providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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
import app.data.dao.CommentGapDaoImpl;
import app.data.dao.EventStatisticsDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.UpdatesDao;
import app.data.dao.UserTypeBannerDao;
import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;
import app.feed.model.Destination;
import app.feed.model.ThreadType;
import app.ui.activity.base.CommentNavigator;
import app.log.LogDispatcher;
import app.preferences.AccountPreferences;
import app.preferences.SettingsPreferences;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.AboutPreferenceActivity;
import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.app.activity.BririniaActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.app.activity.EventActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.GroupDiscussionsActivity;
import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.ResetUserPasswordActivity;
import com.pelnono.apps.android.app.activity.SavedThreadsActivity;
import com.pelnono.apps.android.app.activity.SearchResultsActivity;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.app.activity.SubscriptionsActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.model.ExplorationDefinition;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.thread.ThreadListActivity;
import com.pelnono.presentation.thread.hottest.TimeFrame;
import pepper.thread.ThreadTemperature;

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
        ((CommentGapDaoImpl) database.getCommentGapDao()).deleteOrphaned();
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

    /**
     * The temperature overlay of a thread's image and icon: 1 (flame) for a trending or hottest
     * thread, 2 (snowflakes) for a cold one, 0 for none or while its temperature is hidden. An
     * expired thread keeps its overlay; the callers draw it in the expired colours.
     */
    public static int getTemperatureLevel(String temperatureLevel, boolean expired, boolean trending, boolean hidden) {
        if (trending) {
            return 1;
        }
        if (hidden || temperatureLevel == null) {
            return 0;
        }
        if (temperatureLevel.equals(ThreadTemperature.HOT_3.getLabel())) {
            return 1;
        }
        if (temperatureLevel.equals(ThreadTemperature.COLD_1.getLabel()) || temperatureLevel.equals(ThreadTemperature.COLD_2.getLabel())
                || temperatureLevel.equals(ThreadTemperature.COLD_3.getLabel())) {
            return 2;
        }
        return 0;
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

    /** Signs the account out by clearing its preferences; false where they could not be written. */
    public static boolean logout(Context context) {
        return account(context).edit().clear().commit();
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

    // Destinations

    /**
     * Opens the app's screen for a destination (a banner, a feed card, a link of a profile or of
     * the server), with the payload where the screen takes one. A destination whose screen lacks
     * its id, or that has no screen in the app, opens its canonical url. False when nothing could
     * be started.
     */
    public static boolean startActivityFromDestination(Context context, JsonPayload payload, boolean useSingleTop,
            boolean reorderToFront, String canonicalUrl, Destination.DestinationType destinationType,
            Destination.ListTab tab, Destination.NavSection section, Destination.SettingsScope fieldType,
            Destination.UserPreference fieldName, long groupId, String groupName, long merchantId, long eventId,
            String query, long threadId, long commentId, long additionalInfoId, long updateId, long userId,
            String username, ThreadType threadType, String hashCode, String url, String bririniaCampaignId,
            String bririniaCampaignUrl, String recipient, String subject, String body, boolean appendDebugInfoToBody,
            ExplorationDefinition explorationDefinition) {
        Intent intent = destinationIntent(context, payload, useSingleTop, reorderToFront, canonicalUrl, destinationType,
                tab, section, fieldType, fieldName, groupId, groupName, merchantId, eventId, query, threadId, commentId,
                additionalInfoId, updateId, userId, username, threadType, hashCode, url, bririniaCampaignId,
                bririniaCampaignUrl, recipient, subject, body, appendDebugInfoToBody, explorationDefinition);
        if (intent == null) {
            return !TextUtils.isEmpty(canonicalUrl) && CoroutineUtils.openUrl(context, canonicalUrl);
        }
        // A link opens as it is.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            return CoroutineUtils.openIntent(context, intent);
        }
        if (useSingleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (reorderToFront) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return CoroutineUtils.openIntent(context, intent);
    }

    /**
     * The intents that open the destination stored under destinationHash (its screen, or its
     * link), under the home screen when rebuildHistory. Null when no such destination is stored
     * or it opens nothing.
     */
    public static Intent[] buildIntentsForUrl(Context context, JsonPayload payload, String destinationHash,
            boolean rebuildHistory, boolean useSingleTop) {
        Destination destination = new Destination();
        android.database.Cursor cursor = app.core.BaseApplication.sharedDatabase.query(
                "SELECT * FROM destinations WHERE destinations_hash = ?", new Object[]{destinationHash});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            destination.loadFromCursor(cursor, destinationHash);
        } finally {
            cursor.close();
        }
        Intent intent = destinationIntent(context, payload, useSingleTop, false, destination.canonicalUrl,
                destination.destinationType, destination.tab, destination.section, destination.fieldType,
                destination.fieldName, destination.groupId, destination.groupName, destination.merchantId,
                destination.eventId, destination.query, destination.threadId, destination.commentId,
                destination.additionalInfoId, destination.updateId, destination.userId, destination.username,
                destination.threadType, destination.hashCode, destination.url, destination.bririniaCampaignId,
                destination.bririniaCampaignUrl, destination.recipient, destination.subject, destination.body,
                destination.appendDebugInfoToBody, destination.explorationDefinition);
        if (intent == null && !TextUtils.isEmpty(destination.canonicalUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(destination.canonicalUrl));
        }
        if (intent == null) {
            return null;
        }
        if (useSingleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!rebuildHistory) {
            return new Intent[]{intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)};
        }
        return new Intent[]{MainActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), intent};
    }

    /** The intent that opens a destination: its screen, or a link; null when it opens nothing. */
    private static Intent destinationIntent(Context context, JsonPayload payload, boolean useSingleTop,
            boolean reorderToFront, String canonicalUrl, Destination.DestinationType destinationType,
            Destination.ListTab tab, Destination.NavSection section, Destination.SettingsScope fieldType,
            Destination.UserPreference fieldName, long groupId, String groupName, long merchantId, long eventId,
            String query, long threadId, long commentId, long additionalInfoId, long updateId, long userId,
            String username, ThreadType threadType, String hashCode, String url, String bririniaCampaignId,
            String bririniaCampaignUrl, String recipient, String subject, String body, boolean appendDebugInfoToBody,
            ExplorationDefinition explorationDefinition) {
        Intent intent = null;
        PepperGroup group = PepperGroup.create(groupId, groupName, false, true, false);
        switch (destinationType) {
            case ADDITIONAL_INFO:
            case COMMENT:
            case THREAD:
            case THREAD_LAST_COMMENT:
                // An unknown thread type has no thread screen (CommentNavigator would route it in a loop).
                if (threadId > -1 && threadType != ThreadType.UNKNOWN) {
                    intent = CommentNavigator.buildThreadIntent(context, payload, useSingleTop, threadId, threadType.id,
                            commentId, destinationType == Destination.DestinationType.THREAD_LAST_COMMENT, false, null);
                }
                break;
            case LORLAZA_HOME:
                intent = MainActivity.createIntent(context);
                break;
            case EMAIL:
                intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.fromParts("mailto", recipient == null ? "" : recipient, null))
                        .putExtra(Intent.EXTRA_SUBJECT, subject)
                        .putExtra(Intent.EXTRA_TEXT, (body == null ? "" : body) + (appendDebugInfoToBody
                                ? CoroutineUtils.getDeviceInfo(context instanceof Activity ? (Activity) context : null, context.getResources()) : ""));
                break;
            case EVENT_PAGE:
            case MERCHANT_EVENT_PAGE:
                if (eventId > -1) {
                    intent = EventActivity.createIntent(context, eventId, 1);
                } else if (merchantId > -1) {
                    intent = MerchantActivity.createIntent(context, merchantId, 0);
                }
                break;
            case EXTERNAL_URL:
                // A campaign of the Bririnia game is shown by its own screen.
                if (!TextUtils.isEmpty(bririniaCampaignId)) {
                    intent = BririniaActivity.createIntent(context, -1, bririniaCampaignId, bririniaCampaignUrl);
                    break;
                }
                return linkIntent(TextUtils.isEmpty(url) ? canonicalUrl : url);
            case GROUP_PAGE:
                if (group != null) {
                    int position = tab == Destination.ListTab.NEW ? 1 : 0;
                    intent = threadType == ThreadType.DISCUSSION ? GroupDiscussionsActivity.createIntent(context, group, position)
                            : GroupDealsActivity.createIntent(context, group, position);
                }
                break;
            case KEYWORD_SETTINGS:
                intent = KeywordsActivity.createIntent(context);
                break;
            case MERCHANT_PAGE:
                if (merchantId > -1) {
                    intent = MerchantActivity.createIntent(context, merchantId, threadType == ThreadType.VOUCHER ? 1 : 0);
                }
                break;
            case SETTINGS_FIELD:
            case SETTINGS_SECTION:
                intent = settingsIntent(context, destinationType == Destination.DestinationType.SETTINGS_FIELD
                        ? fieldType.name() : section.name());
                break;
            case THREAD_LIST:
                if (explorationDefinition != null) {
                    intent = new Intent(context, ThreadListActivity.class)
                            .putExtra("com.pelnono.presentation.extra:exploration_definition", explorationDefinition);
                } else if (threadType == ThreadType.DISCUSSION) {
                    intent = DiscussionThreadsActivity.createTabIntent(context, tab == Destination.ListTab.DISCUSSED ? 1 : 0);
                } else if (threadType == ThreadType.FEEDBACK) {
                    intent = FeedbackThreadsActivity.createTabIntent(context, 0);
                } else {
                    // The main tabs: highlights, hot, new, and the hottest of a time frame.
                    switch (tab) {
                        case FEATURED: intent = MainActivity.createIntentWithTab(context, 0, null); break;
                        case NEW: intent = MainActivity.createIntentWithTab(context, 2, null); break;
                        case HOTTEST_DAY: intent = MainActivity.createIntentWithTab(context, 3, TimeFrame.DAY); break;
                        case HOTTEST_WEEK: intent = MainActivity.createIntentWithTab(context, 3, TimeFrame.WEEK); break;
                        case HOTTEST_MONTH: intent = MainActivity.createIntentWithTab(context, 3, TimeFrame.MONTH); break;
                        case HOTTEST_OVERALL: intent = MainActivity.createIntentWithTab(context, 3, TimeFrame.OVERALL); break;
                        default: intent = MainActivity.createIntentWithTab(context, 1, null); break;
                    }
                }
                break;
            case THREAD_SEARCH:
                intent = SearchResultsActivity.createIntent(context, query, 0, 0, threadType.id, group, merchantId, null,
                        true, true, true);
                break;
            case THREAD_SUBMISSION:
                intent = threadType == ThreadType.DISCUSSION ? PostDiscussionThreadActivity.createIntent(context)
                        : threadType == ThreadType.FEEDBACK ? PostFeedbackThreadActivity.createIntent(context)
                        : PostDealThreadActivity.createIntent(context, threadType == ThreadType.VOUCHER ? ThreadType.VOUCHER.id : ThreadType.DEAL.id);
                break;
            case USER_ACTIVATION:
                intent = AccountActivationActivity.createIntent(context, hashCode);
                break;
            case USER_CONVERSATION:
                if (userId > -1) {
                    intent = ConversationActivity.newIntent(context, userId, username);
                }
                break;
            case USER_KEYWORD_FEED:
                // The alerts tab of the inbox.
                intent = PepperNotificationsActivity.createIntent(context, 1);
                break;
            case USER_LOGIN:
            case USER_REGISTER:
                intent = MssuActivity.Companion.createIntent(context, payload,
                        destinationType == Destination.DestinationType.USER_REGISTER);
                break;
            case USER_PASSWORD_RESET:
                // With its token the new password is set, without it a reset is asked for.
                intent = TextUtils.isEmpty(hashCode) ? ResetUserPasswordActivity.newIntent(context)
                        : new Intent(context, SetNewPasswordActivity.class).putExtra("com.belnerex.pelando.extra:token", hashCode);
                break;
            case USER_PROFILE:
                if (userId > -1) {
                    // The profile's tabs: activity, deals, discussions, statistics, badges.
                    intent = UserProfileActivity.createIntent(context, userId, tab == Destination.ListTab.DEALS ? 1
                            : tab == Destination.ListTab.DISCUSSIONS ? 2 : tab == Destination.ListTab.BADGES ? 4 : 0);
                }
                break;
            case USER_SAVED_THREADS:
                intent = SavedThreadsActivity.newIntent(context);
                break;
            case UNKNOWN:
                return linkIntent(url);
            default:
                // LIGHTNING_DEALS: the app has no screen of its own for it.
                break;
        }
        return intent;
    }

    /** A link opened in the app that handles it; null for none. */
    private static Intent linkIntent(String url) {
        return TextUtils.isEmpty(url) ? null
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The settings screen, opened at the part that a settings scope or section names. */
    private static Intent settingsIntent(Context context, String part) {
        switch (part) {
            case "GENERAL": return PreferenceActivity.createGeneralSettingsIntent(context);
            case "THREAD_LIST_SETTINGS": return PreferenceActivity.createThreadListSettingsIntent(context);
            case "PUSH_NOTIFICATIONS": return PreferenceActivity.createPushNotificationsSettingsIntent(context);
            case "NOTIFICATIONS": return PreferenceActivity.createNotificationsSettingsIntent(context);
            case "APPLICATION_DATA": return PreferenceActivity.createApplicationDataSettingsIntent(context);
            case "ABOUT": return new Intent(context, AboutPreferenceActivity.class);
            case "MUTED_USERS": return MutedUsersActivity.createIntent(context);
            case "FOLLOWED_USERS": return SubscriptionsActivity.newIntent(context);
            case "MANAGE_ALERTS": return KeywordsActivity.createIntent(context);
            default: return PreferenceActivity.createIntent(context);
        }
    }

    /**
     * Whether a thread's row shows it as bumped, which also tells its temperature that an update
     * is due: the server asks for it (showBumpedStatus), the thread is submitted and live, and
     * nothing that the row shows in its place holds (trending, a flag on its poster or the row,
     * the user's own vote).
     */
    public static boolean isRefreshDue(boolean trending, boolean flagged, boolean expired, boolean voted,
                                       boolean showBumpedStatus, long submitted) {
        return showBumpedStatus && submitted > 0L && !expired && !trending && !flagged && !voted;
    }

    /** The activity that an empty-state listener belongs to: the listener itself, or its fragment's activity. */
    public static Activity getActivity(app.core.EmptyStateListener listener) {
        return listener instanceof Activity ? (Activity) listener : ((androidx.fragment.app.Fragment) listener).getActivity();
    }
}
