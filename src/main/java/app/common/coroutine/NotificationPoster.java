/*
 * Builds and posts system notifications from stored entries. postNotification loads an entry by
 * name, picks its channel, icon, style and tap, dismiss and reply intents, posts it, and for
 * stacked entries rebuilds the group summary through postSummaryNotification. Tap targets go
 * through createContentIntent, which hands the destination intent stack to a dispatch activity on
 * API 26+ or to a broadcast receiver below that. Every PendingIntent takes the current request
 * code from PendingIntentPreferences and then advances it. Notifications are keyed by tag with id
 * 0: the entry's unique id for a single one, "summary_" plus the stack id for a group summary.
 */
package app.common.coroutine;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;
import com.belnerex.pelando.R;

import app.core.data.entity.SuggestionEntity;
import app.data.dao.ItemDao;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.locale.Locales;
import app.preferences.PendingIntentPreferences;
import app.preferences.SettingsPreferences;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPoster {
    /**
     * Posts and cancels notifications; every call in this class uses id 0 and tells notifications
     * apart only by tag.
     */
    public final NotificationManagerCompat notificationManager;
    /**
     * Store of notification entries, looked up by unique name for a single entry and by stack id
     * for counts and for a stack's list.
     */
    public final ItemDao notificationStore;
    /**
     * Applies sound and vibration to builders below API 26 and supplies the image loader used for
     * large icons and big pictures.
     */
    public final NotificationAlerts styler;
    public final NotificationChannelResolver channelResolver;
    public final PluralFormatter pluralFormatter;
    /**
     * Source of PendingIntent request codes; each PendingIntent built in this class reads the
     * current value and then increments it.
     */
    public final PendingIntentPreferences requestCodes;

    public NotificationPoster(NotificationManagerCompat notificationManager, ItemDao notificationStore, NotificationAlerts styler, NotificationChannelResolver channelResolver, PluralFormatter pluralFormatter, PendingIntentPreferences requestCodes) {
        this.notificationManager = notificationManager;
        this.notificationStore = notificationStore;
        this.styler = styler;
        this.channelResolver = channelResolver;
        this.pluralFormatter = pluralFormatter;
        this.requestCodes = requestCodes;
    }

    /**
     * Builds the delete intent, a broadcast to the canceled-notification receiver carrying the
     * entry name and stack id; either may be null, since postNotification passes a null stack and
     * the summary passes a null name.
     */
    public PendingIntent createCanceledPendingIntent(Context context, String notificationName, String stackName) {
        Intent intentCanceled = new Intent(context, AndroidTemplateNotificationCanceledBroadcastReceiver.class);
        intentCanceled.putExtra("com.belnerex.pelando.extra:notification_id", notificationName);
        intentCanceled.putExtra("com.belnerex.pelando.extra:notification_stack_id", stackName);

        // Extras take no part in Intent matching, so under FLAG_UPDATE_CURRENT a reused request
        // code would overwrite the extras of an earlier pending intent for the same receiver; a
        // fresh code per call keeps each notification's ids apart.
        final int requestCodeCanceled = requestCodes.getPendingIntentId();
        requestCodes.incrementPendingIntentId();

        return PendingIntent.getBroadcast(context, requestCodeCanceled, intentCanceled, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Fallback destination: the main screen with CLEAR_TOP, expanded into its parent stack by
     * buildIntentStack.
     */
    public final Intent[] createMainIntents(Context context) {
        Intent intentHome = MainActivity.createIntent(context);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return buildIntentStack(context, intentHome);
    }

    /**
     * Builds the tap intent; the destination intents are not launched directly but carried as a
     * list extra to a dispatcher, together with the entry name, stack id and any ids to mark as
     * read.
     */
    public final PendingIntent createContentIntent(Context context, String notificationName, String stackName, long userActivityId, long keywordAlertThreadId, Intent[] intents) {
        // On API 26+ the dispatcher is an activity started with NEW_TASK plus CLEAR_TASK, which
        // replaces any existing task; below that the tap goes to a broadcast receiver instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intentDispatch = new Intent(context, AndroidNotificationDispatchActivity.class);
            intentDispatch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentDispatch.putExtra("com.belnerex.pelando.extra:notification_id", notificationName);
            intentDispatch.putExtra("com.belnerex.pelando.extra:notification_stack_id", stackName);
            // Only values above -1 are sent, so -1 means none while 0 is still passed;
            // postSummaryNotification passes -1 for both, so a summary tap carries neither extra.
            if (userActivityId > -1) {
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_user_activity_to_mark_as_read", userActivityId);
            }
            if (keywordAlertThreadId > -1) {
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_keyword_alert_thread_id_to_mark_as_read", keywordAlertThreadId);
            }
            // A null array falls back to the main screen stack, so the dispatcher receives a
            // destination list in either case.
            if (intents != null) {
                ArrayList<Intent> intentList = new ArrayList<>(intents.length);
                intentList.addAll(Arrays.asList(intents));
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_destination_intent", intentList);
            } else {
                ArrayList<Intent> intentList = new ArrayList<>(1);
                intentList.addAll(Arrays.asList(createMainIntents(context)));
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_destination_intent", intentList);
            }
            // Fresh request code per content intent, for the same reason as in
            // createCanceledPendingIntent.
            final int requestCodeContent = requestCodes.getPendingIntentId();
            requestCodes.incrementPendingIntentId();

            return PendingIntent.getActivity(context, requestCodeContent, intentDispatch, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // The pre-26 branch repeats the extras of the branch above one for one; a change to
            // one branch's extras has to be repeated in the other.
            Intent intentDispatch = new Intent(context, AndroidTemplateNotificationBroadcastReceiver.class);
            intentDispatch.putExtra("com.belnerex.pelando.extra:notification_id", notificationName);
            intentDispatch.putExtra("com.belnerex.pelando.extra:notification_stack_id", stackName);
            if (userActivityId > -1) {
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_user_activity_to_mark_as_read", userActivityId);
            }
            if (keywordAlertThreadId > -1) {
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_keyword_alert_thread_id_to_mark_as_read", keywordAlertThreadId);
            }
            if (intents != null) {
                ArrayList<Intent> intentList = new ArrayList<>(intents.length);
                intentList.addAll(Arrays.asList(intents));
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_destination_intent", intentList);
            } else {
                ArrayList<Intent> intentList = new ArrayList<>(1);
                intentList.addAll(Arrays.asList(createMainIntents(context)));
                intentDispatch.putExtra("com.belnerex.pelando.extra:notification_destination_intent", intentList);
            }
            final int requestCodeContent = requestCodes.getPendingIntentId();
            requestCodes.incrementPendingIntentId();

            return PendingIntent.getBroadcast(context, requestCodeContent, intentDispatch, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Removes each entry's own notification and its stack's summary under the same tags used when
     * posting. Entries sharing a stack cancel the same summary again, which is a no-op; a null
     * stack id gives the tag "summary_null", which nothing here posts.
     */
    public final void cancelNotifications(List<SuggestionEntity> notifications) {
        for (SuggestionEntity notification : notifications) {
            notificationManager.cancel(notification.uniqueId, 0);
            notificationManager.cancel("summary_" + notification.stackId, 0);
        }
    }

    /**
     * Expands an intent into its parent-activity back stack so that Back from the destination
     * walks up the declared parents; if building that stack throws, the exception is reported and
     * a one-intent stack is used.
     */
    public final Intent[] buildIntentStack(Context context, Intent intent) {
        TaskStackBuilder stack;
        try {
            stack = TaskStackBuilder.create(context);
            stack.addNextIntentWithParentStack(intent);
        } catch (Exception ex) {
            AppUtils.reportException(ex);
            // A new builder is created rather than reusing the first, which may already hold part
            // of the parent chain when the exception occurred.
            stack = TaskStackBuilder.create(context).addNextIntent(intent);
        }

        return stack.getIntents();
    }

    /**
     * Posts the stored entry with the given unique name; it returns false only when no such entry
     * exists and true once the entry has been handled.
     */
    public boolean postNotification(Context context, String notificationName) {
        int orphanCount = 0;
        final SuggestionEntity notification = notificationStore.getByName(notificationName);
        if (notification == null) {
            return false;
        }
        // The stack count matters only below API 24, where it decides whether a stacked entry is
        // shown alone or folded into the summary; it stays 0 for entries without a stack.
        if (!TextUtils.isEmpty(notification.stackId)) {
            orphanCount = notificationStore.countByName(notification.stackId);
        }
        String url = notification.linkUrl;
        String payload;
        try {
            // Fixed payload naming the screen and destination source, wrapped in a JsonPayload and
            // handed to AppUtils.buildIntentsForUrl together with the entry's link.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("screen_name", "os_notifications");
            jsonObject.put("destination_source", "push_notification");
            payload = jsonObject.toString();
        } catch (JSONException e) {
            // put() only fails for null keys or non-finite numbers
            throw new IllegalStateException(e);
        }
        Intent[] intents = AppUtils.buildIntentsForUrl(context, new JsonPayload(payload, null), url, true, true);

        // The entry's own tap and delete intents carry a null stack id; only the summary's intents
        // carry the stack.
        PendingIntent contentIntent = createContentIntent(context, notification.uniqueId, null, notification.userActivityId, notification.keywordAlertThreadId, intents);
        PendingIntent pendingIntentCanceled = createCanceledPendingIntent(context, notification.uniqueId, null);

        NotificationCompat.Action quickReplyAction = null;
        // Only conversation entries get the inline reply action, bound to the entry's conversation
        // id.
        if ("conversation".equals(notification.entityType)) {
            quickReplyAction = createQuickReplyNotificationAction(context, notification.uniqueId, notification.stackId, notification.conversationId);
        }

        String channelId = notification.channelId;
        // Only these five channel ids are kept; any other value, null included, is replaced by the
        // default channel. For example, an entry whose channelId is null posts on
        // notification_channel_default.
        if (!"notification_channel_community".equals(channelId) && !"notification_channel_event".equals(channelId)
                && !"notification_channel_conversation".equals(channelId)
                && !"notification_channel_keyword_alert".equals(channelId) && !"notification_channel_lorlaza".equals(channelId)) {
            channelId = "notification_channel_default";
        }
        int iconId = resolveIconId(notification);

        SettingsPreferences preferences = new SettingsPreferences(context);
        NotificationCompat.Builder builder;

        // Three layouts keyed by the entry's style, with an unknown or null style taking the last
        // branch. All three set the same title, text, priority, auto-cancel, channel, timestamp,
        // color, tap and delete intents and stack group.
        if ("title_description_and_large_image".equals(notification.style)) {
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(iconId);
            builder.setContentTitle(notification.action);
            builder.setContentText(notification.text);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            builder.setWhen(notification.createdAt);
            builder.setContentIntent(contentIntent);
            builder.setColor(ContextCompat.getColor(context, R.color.android_notification));
            builder.setDeleteIntent(pendingIntentCanceled);
            builder.setGroup(notification.stackId);
            // Below API 26, lights, sound and vibration are set on each notification from user
            // settings; from 26 on the channel governs them, so this block is skipped there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (preferences.isNotificationLightEnabled(context)) {
                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                }
                styler.setSound(builder, preferences, context);
                styler.setVibration(builder, preferences, context);
            }
            // this style sets no separate large icon
            String largeIconUrl = null;
            if (!TextUtils.isEmpty(largeIconUrl)) {
                try {
                    Bitmap bitmap = styler.imageLoader.getBitmap(largeIconUrl);
                    if (bitmap != null) {
                        builder.setLargeIcon(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A loaded bitmap becomes the expanded big picture with the text as summary, and a
            // null bitmap falls back to big text. If loading throws, the exception is only printed
            // and no expanded style is set at all.
            if (!TextUtils.isEmpty(notification.imageUrl)) {
                try {
                    Bitmap bitmap = styler.imageLoader.getBitmap(notification.imageUrl);
                    if (bitmap != null) {
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.bigPicture(bitmap);
                        bigPictureStyle.setSummaryText(notification.text);
                        builder.setStyle(bigPictureStyle);
                    } else {
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(notification.action);
                        bigTextStyle.setSummaryText(notification.summaryText);
                        bigTextStyle.bigText(notification.text);
                        builder.setStyle(bigTextStyle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(notification.action);
                bigTextStyle.setSummaryText(notification.summaryText);
                bigTextStyle.bigText(notification.text);
                builder.setStyle(bigTextStyle);
            }
            if (quickReplyAction != null) {
                builder.addAction(quickReplyAction);
            }
        } else if ("title_description_and_icon_image".equals(notification.style)) {
            // Icon layout: the image, when it loads, becomes the large icon, and big text is
            // applied whether or not loading succeeded.
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(iconId);
            builder.setContentTitle(notification.action);
            builder.setContentText(notification.text);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            builder.setWhen(notification.createdAt);
            builder.setContentIntent(contentIntent);
            builder.setColor(ContextCompat.getColor(context, R.color.android_notification));
            builder.setDeleteIntent(pendingIntentCanceled);
            builder.setGroup(notification.stackId);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (preferences.isNotificationLightEnabled(context)) {
                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                }
                styler.setSound(builder, preferences, context);
                styler.setVibration(builder, preferences, context);
            }
            if (!TextUtils.isEmpty(notification.imageUrl)) {
                try {
                    Bitmap bitmap = styler.imageLoader.getBitmap(notification.imageUrl);
                    if (bitmap != null) {
                        builder.setLargeIcon(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(notification.action);
            bigTextStyle.setSummaryText(notification.summaryText);
            bigTextStyle.bigText(notification.text);
            builder.setStyle(bigTextStyle);
            if (quickReplyAction != null) {
                builder.addAction(quickReplyAction);
            }
        } else {
            // Fallback layout: big text in every case, plus the image as large icon when it loads.
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(iconId);
            builder.setContentTitle(notification.action);
            builder.setContentText(notification.text);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(notification.action);
            bigTextStyle.setSummaryText(notification.summaryText);
            bigTextStyle.bigText(notification.text);
            builder.setStyle(bigTextStyle);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            builder.setWhen(notification.createdAt);
            builder.setColor(ContextCompat.getColor(context, R.color.android_notification));
            builder.setContentIntent(contentIntent);
            builder.setDeleteIntent(pendingIntentCanceled);
            builder.setGroup(notification.stackId);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (preferences.isNotificationLightEnabled(context)) {
                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                }
                styler.setSound(builder, preferences, context);
                styler.setVibration(builder, preferences, context);
            }
            if (!TextUtils.isEmpty(notification.imageUrl)) {
                try {
                    Bitmap bitmap = styler.imageLoader.getBitmap(notification.imageUrl);
                    if (bitmap != null) {
                        builder.setLargeIcon(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (quickReplyAction != null) {
                builder.addAction(quickReplyAction);
            }
        }

        // From API 24 the entry is always posted under its own tag, and a stacked entry then
        // rebuilds its group summary; GROUP_ALERT_SUMMARY means only that summary sounds or
        // vibrates, not the child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean hasGroupSummary = !TextUtils.isEmpty(notification.stackId);
            builder.setGroupAlertBehavior(hasGroupSummary ? NotificationCompat.GROUP_ALERT_SUMMARY : NotificationCompat.GROUP_ALERT_ALL);

            notificationManager.notify(notification.uniqueId, 0, builder.build());

            if (hasGroupSummary) {
                postSummaryNotification(context, preferences, notification.stackId, channelId, iconId, notification.entityType);
            }
        } else {
            // Below API 24 stacked children are not posted separately: an unstacked entry posts
            // under its own tag, the only entry of a stack posts under the summary tag, and a
            // larger stack shows only the summary. For example, a third entry in stack "s" posts
            // just "summary_s".
            if (TextUtils.isEmpty(notification.stackId)) {
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL);
                notificationManager.notify(notification.uniqueId, 0, builder.build());
            } else if (orphanCount == 1) {
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL);
                // Posting under the summary tag means a later summary for this stack replaces this
                // notification, and cancelNotifications removes it through that tag.
                notificationManager.notify("summary_" + notification.stackId, 0, builder.build());
            } else {
                postSummaryNotification(context, preferences, notification.stackId, channelId, iconId, notification.entityType);
            }
        }

        return true;
    }

    /**
     * Builds the reply action: a RemoteInput whose text comes back under the key KEY_TEXT_REPLY,
     * attached to a broadcast to the quick-reply receiver with the conversation id, entry name and
     * stack id as extras.
     */
    private NotificationCompat.Action createQuickReplyNotificationAction(Context context, String notificationName, String stackName, long conversationId) {
        final String replyLabel = context.getString(R.string.android_notification_quick_action_reply);

        RemoteInput remoteInput = new RemoteInput.Builder("KEY_TEXT_REPLY")
                .setLabel(replyLabel)
                .build();

        // A separate request code keeps replies for different conversations from overwriting each
        // other's extras.
        final int replyRequestCode = requestCodes.getPendingIntentId();
        requestCodes.incrementPendingIntentId();

        Intent replyIntent = new Intent(context, QuickReplyBroadcastReceiver.class);
        replyIntent.putExtra("com.belnerex.pelando:extra:conversation_id", conversationId);
        replyIntent.putExtra("com.belnerex.pelando:extra:notification_id", notificationName);
        replyIntent.putExtra("com.belnerex.pelando:extra:notification_stack_id", stackName);
        PendingIntent replyPendingIntent =
                PendingIntent.getBroadcast(context,
                        replyRequestCode,
                        replyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Action.Builder(R.drawable.ic_send_24dp, replyLabel, replyPendingIntent)
                .addRemoteInput(remoteInput)
                .build();
    }

    /**
     * Maps the entity type to a small icon; because the literal is on the left of each equals, a
     * null type matches nothing and gets the generic icon.
     */
    private int resolveIconId(SuggestionEntity notification) {
        int iconId;
        if ("community".equals(notification.entityType)) {
            iconId = R.drawable.ic_android_notification_small_new_community_24dp;
        } else if ("keyword_alert".equals(notification.entityType)) {
            iconId = R.drawable.ic_android_notification_small_new_deal_24dp;
        } else if ("conversation".equals(notification.entityType)) {
            iconId = R.drawable.ic_android_notification_small_new_message_24dp;
        } else if ("lorlaza".equals(notification.entityType)) {
            iconId = R.drawable.ic_android_notification_small_new_lorlaza_24dp;
        } else {
            iconId = R.drawable.ic_android_notification_small_24dp;
        }
        return iconId;
    }

    /**
     * Rebuilds the group summary for one stack, where notificationName is the stack id. It reads
     * all stored entries of the stack, returns without posting when there are none, and otherwise
     * posts an inbox-style summary that replaces any earlier one for the stack.
     */
    public void postSummaryNotification(Context context, SettingsPreferences preferences, String notificationName, String channelId, int iconId, String entityType) {
        List<SuggestionEntity> notifications = notificationStore.getListByName(notificationName);
        if (notifications == null || notifications.size() == 0) {
            return;
        }
        // The first entry supplies the subject pattern and the summary line, so the order of the
        // returned list decides whose texts head the group.
        SuggestionEntity firstNotification = notifications.get(0);
        String subject = firstNotification.subject;
        String summary;
        // The count comes from a separate count query, not from the size of the list just read.
        int count = notificationStore.countByName(notificationName);
        if (!TextUtils.isEmpty(subject)) {
            // subject holds "|"-separated variants like "{one}...|{other}...", picked by the plural category
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locales.PT_BR);
            Resources resources = context.createConfigurationContext(configuration).getResources();
            // The plural category is resolved in Locales.PT_BR, not the device locale. The
            // returned string is matched as a "{...}" prefix in the subject.
            String quantity = resources.getQuantityString(R.plurals.plurals, count);
            String[] variants = subject.split("\\|");
            String quantityPrefix = "{" + quantity + "}";
            String matchingVariant = null;
            String otherVariant = null;
            for (String variant : variants) {
                if (variant.startsWith("{other}")) {
                    otherVariant = variant.replace("{other}", "");
                }
                if (variant.startsWith(quantityPrefix)) {
                    matchingVariant = variant.replace(quantityPrefix, "");
                }
            }
            // Selection order: a variant whose prefix matches the category wins, then the {other}
            // variant, then the whole subject unchanged. Example: for subject "{one}{0}
            // deal|{other}{0} deals", count 3 and a category string "other", the pattern is "{0}
            // deals" and the summary "3 deals".
            String pattern = matchingVariant == null ? otherVariant != null ? otherVariant : subject : matchingVariant;
            // MessageFormat fills {0} with the count using the default locale's number format and
            // treats single quotes as quoting, so an apostrophe in a subject has to be written
            // twice.
            summary = new MessageFormat(pattern).format(new Object[]{count});
        } else {
            // Without a subject, the count selects the plural form in the device locale and is
            // also its format argument.
            summary = context.getResources().getQuantityString(R.plurals.android_notification, count, count);
        }
        String info = firstNotification.summaryText;

        ArrayList<CharSequence> notificationTexts = new ArrayList<>(notifications.size());
        for (SuggestionEntity notification : notifications) {
            notificationTexts.add(notification.stackText);
        }

        Intent[] summaryIntents;
        // Each of these entity types opens the notifications screen with its own integer argument,
        // community and event sharing one; any other type opens the main screen stack.
        if ("community".equals(entityType) ||
                "event".equals(entityType)) {
            Intent intent = PepperNotificationsActivity.createIntent(context, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            summaryIntents = buildIntentStack(context, intent);
        } else if ("conversation".equals(entityType)) {
            Intent intent = PepperNotificationsActivity.createIntent(context, 3);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            summaryIntents = buildIntentStack(context, intent);
        } else if ("keyword_alert".equals(entityType)) {
            Intent intent = PepperNotificationsActivity.createIntent(context, 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            summaryIntents = buildIntentStack(context, intent);
        } else if ("lorlaza".equals(entityType)) {
            Intent intent = PepperNotificationsActivity.createIntent(context, 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            summaryIntents = buildIntentStack(context, intent);
        } else {
            summaryIntents = createMainIntents(context);
        }

        // Summary intents carry no entry name and -1 for both mark-as-read ids, so only the stack
        // id identifies them to the dispatcher and the delete receiver.
        PendingIntent contentIntent = createContentIntent(context, null, notificationName, -1, -1, summaryIntents);
        PendingIntent pendingIntentCanceled = createCanceledPendingIntent(context, null, notificationName);

        // The summary is stamped with the posting time, not with any entry's creation time.
        long currentTimeMillis = System.currentTimeMillis();
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // at most five lines are shown
        int lineCount = 0;
        // Texts are added in list order until the limit; for example, a stack of 8 shows entries 1
        // to 5 as lines while the title still reports the counted total.
        for (CharSequence line : notificationTexts) {
            inboxStyle.addLine(line);
            if (++lineCount >= 5) {
                break;
            }
        }
        inboxStyle.setBigContentTitle(summary);
        inboxStyle.setSummaryText(info);

        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, channelId);
        summaryBuilder.setSmallIcon(iconId);
        summaryBuilder.setContentTitle(summary);
        summaryBuilder.setContentText(info);
        summaryBuilder.setStyle(inboxStyle);
        summaryBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        summaryBuilder.setAutoCancel(true);
        summaryBuilder.setChannelId(channelId);
        summaryBuilder.setWhen(currentTimeMillis);
        summaryBuilder.setColor(ContextCompat.getColor(context, R.color.android_notification));
        summaryBuilder.setContentIntent(contentIntent);
        summaryBuilder.setDeleteIntent(pendingIntentCanceled);
        summaryBuilder.setGroup(notificationName);
        // Children posted with setGroup on the same stack id are bundled under this summary on API
        // 24+.
        summaryBuilder.setGroupSummary(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (preferences.isNotificationLightEnabled(context)) {
                summaryBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
            }
            styler.setSound(summaryBuilder, preferences, context);
            styler.setVibration(summaryBuilder, preferences, context);
        }
        summaryBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        // Every call re-posts under the same tag, replacing the previous summary instead of adding
        // a second one.
        notificationManager.notify("summary_" + notificationName, 0, summaryBuilder.build());
    }
}
