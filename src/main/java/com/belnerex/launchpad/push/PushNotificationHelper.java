/*
 * Turns an incoming Pushwoosh push into an Android notification, and later resolves which URL the
 * tap should open and clears the stored notifications it belongs to. createNotification reads the
 * "u" custom-data JSON from the push extras and seeds a PushNotification builder with generic
 * text. applyPushData then enriches it: a REST decode can supply a deep link, and thread, user
 * activity or conversation data is fetched synchronously, cached and merged into the text, image
 * and ids. buildNotification stores each notification in the push repository and groups those that
 * share an Android OS id into one inbox-style notification. The resolved URL and OS id travel in
 * the "pushBundle" extra, which getResolvedUrl and restoreAndroidOsId read back on the tapped
 * intent.
 */
package com.belnerex.launchpad.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.google.gson.JsonArray;
import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.PushData;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.ImageDecoderHelper;
import com.belnerex.junkdrawer.ImageHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.utility.PushNotification;
import com.belnerex.launchpad.core.models.utility.PushNotificationInfo;
import com.belnerex.launchpad.core.utils.TimeUtils;
import com.belnerex.launchpad.ui.util.CustomTagHandler;
import com.belnerex.launchpad.ui.util.RichTextUtils;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless set of static methods; all shared state lives in CoreController repositories and in
 * the notify intent of the factory passed in.
 */
public class PushNotificationHelper {
    /**
     * Returns null when the push has no "u" custom data, so no notification is built for plain
     * pushes. Otherwise the defaults set here (id 1, OS id 1, UNKNOWN type, header as title only
     * when it differs from the app name) survive wherever no model data could be applied.
     */
    public static Notification createNotification(AbsNotificationFactory originalFactory, Context context, PushData pushData) {
        JSONObject   customDataJson  = getCustomDataFromPushData(pushData);
        PushNotification.PushNotificationBuilder builder = new PushNotification.PushNotificationBuilder()
            .setId(1L)
            .setAndroidOsId(1)
            .setMessageType(PushNotification.MessageType.UNKNOWN)
            .setTickerText(context.getString(R.string.app_name))
            .setNotificationTitle(
                (pushData.getHeader() != null && !pushData.getHeader().equals(context.getString(R.string.app_name))) ? pushData.getHeader() : null
            )
            .setNotificationText(pushData.getMessage())
            .setLedColour(R.color.push_notification_led_color)
            .setSmallIconDrawable(R.drawable.pw_notification)
            .setThumbnailDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

        // Stays null unless custom data is present; the JSON itself decides whether a notification
        // is produced.
        Notification notification = null;
        if (customDataJson != null) {
            try {
                // Network and parsing failures anywhere in the enrichment are caught here, so the
                // notification is still built from whatever the builder held when the failure
                // occurred.
                applyPushData(context, customDataJson, builder);
            } catch (Exception e) {
                Log.v("Push", "Couldn't fetch model data.");
                e.printStackTrace();
            }

            // Store the android_os_id in the push data's message id field
            if (builder.getAndroidOsId() != 1) {
                // An OS id other than the default 1 means one of the type-specific apply methods
                // ran. The value is written as a string into the declared field "x" of the push
                // data object; the write happens only when such a String-typed field exists, and
                // any reflection error is logged and ignored.
                try {
                    // getDeclaredField throws NoSuchFieldException rather than returning null when
                    // the field is absent, so the null check below never fails; the catch handles
                    // that case.
                    Field xField = pushData.getClass().getDeclaredField("x");

                    if (xField != null && xField.getType() == String.class) {
                        xField.setAccessible(true);
                        xField.set(pushData, builder.getAndroidOsId().toString());
                        // Accessibility is switched back off so the Field object is left as it was
                        // found.
                        xField.setAccessible(false);
                    }
                } catch (Exception e) {
                    Log.v("Push", "Failed to adjust message id.");
                    e.printStackTrace();
                }
            }

            // The factory's existing intent is modified and handed back, so any extras already
            // placed there by the push library are kept.
            Intent originalIntent = originalFactory.getNotifyIntent();
            Bundle pushBundle;
            // An existing "pushBundle" is reused rather than replaced, so its other entries reach
            // the tapped activity; a fresh bundle is created only when none exists.
            if (originalIntent.getExtras() != null && originalIntent.getExtras().containsKey("pushBundle")) {
                pushBundle = originalIntent.getBundleExtra("pushBundle");
            } else {
                pushBundle = new Bundle(2);
            }
            // The deep link is added only when one was set; getResolvedUrl otherwise falls back to
            // the stored notification in the database.
            if (StringHelpers.isNotEmpty(builder.getDeepLinkUrl())) {
                pushBundle.putString("resolved_url", builder.getDeepLinkUrl());
            }
            // Always written, even when the OS id is 1; restoreAndroidOsId reads this key to
            // delete the matching stored notifications once the user opens them.
            pushBundle.putInt("android_os_id", builder.getAndroidOsId());
            originalIntent.putExtra("pushBundle", pushBundle);

            // The intent has to be set back on the factory before the notification is built so the
            // tap carries the updated bundle.
            originalFactory.setNotifyIntent(originalIntent);

            // Create the notification
            notification = buildNotification(builder.build(), true, context);
        }
        return notification;
    }

    /**
     * Order matters: applyPushInfo runs first and may set a decoded deep link, then the
     * model-specific method runs. The thread path always replaces that link; the activity and
     * conversation paths keep it unless the fetched model supplies its own.
     */
    public static void applyPushData(Context context, JSONObject customDataJson, PushNotification.PushNotificationBuilder builder) {
        Map<String, String> customDataMap = parseCustomDataMap(customDataJson);
        // The map is null exactly when "tcd" is absent, so both tests pass or fail together in
        // practice.
        if (hasCustomData(customDataJson) && customDataMap != null) {
            applyPushInfo(customDataMap, builder);
        }

        // Only the three known types are dispatched; UNKNOWN leaves the builder with its generic
        // defaults and OS id 1.
        ModelIdAndType idAndType = parseModelIdAndType(customDataJson);
        if (idAndType.getMessageType() != PushNotification.MessageType.UNKNOWN) {
            switch (idAndType.getMessageType()) {
                case HOT_DEAL:
                    applyThreadData(context, idAndType.getId(), builder);
                    break;
                case USER_ACTIVITY:
                    applyUserActivityData(context, idAndType.getId(), builder);
                    break;
                case PM_CONVERSATION:
                    applyConversationData(context, idAndType.getId(), builder);
                    break;
            }
        }
    }

    /**
     * Fetches the thread synchronously, so this must run off the main thread. A failed fetch
     * leaves threadModel null and the notification falls back to the push text with a generic
     * title.
     */
    protected static void applyThreadData(Context context, long threadId, PushNotification.PushNotificationBuilder builder) {
        ThreadModel threadModel = null;
        try {
            // Any error, including a null response element path, is only logged; the ids and deep
            // link below are still set.
            threadModel = CoreController.getRestApi().getRestApiService().getThreadByIdSynchronous(threadId).getElement();
        } catch (Exception e) {
            Log.v("Push", "Could not fetch thread.");
        }
        // The OS id is 110002 when grouping is on, so all deal pushes share one notification;
        // otherwise the thread id is added, e.g. thread 5 gives 110007, giving each thread its own
        // slot. The web thread URL is a fallback deep link until the fetched model supplies one.
        builder.setId(threadId)
            .setAndroidOsId((int)(110002 + (CoreController.getPushNotificationRepository().isGroupedNotificationsEnabled() ? 0 : threadId)))
            .setMessageType(PushNotification.MessageType.HOT_DEAL)
            .setDeepLinkUrl("http://" + context.getString(R.string.web_domain) + "/thread/thread-" + threadId);

        String title = null;
        // A non-empty header from the push is kept as the title; only when it is missing does the
        // code choose a title of its own.
        if (!StringHelpers.isEmpty(builder.getNotificationTitle())) {
            title = builder.getNotificationTitle();
        }
        if (title == null) {
            builder.setNotificationTitle(
                Phrase.from(context, R.string.push_message_title_from_hot_deal)
                    .put("app", context.getResources().getString(R.string.app_name))
                    .format()
                    .toString()
            );
        }

        String threadTitleRegex = null;
        // Keeps the push message as an extra line only when it adds something: if the fetched
        // thread title already appears inside the message, repeating it would duplicate text.
        // Without a fetched thread the message is always kept.
        if (!StringHelpers.isEmpty(builder.getNotificationText()) && (threadModel == null || threadModel.getTitle() == null || !builder.getNotificationText().contains(threadModel.getTitle()))) {
            threadTitleRegex = builder.getNotificationText();
        }

        // Everything below needs the fetched model; the generic title and web URL set above remain
        // otherwise.
        if (threadModel != null) {
            // Save the thread
            CoreController.getThreadModelRepository().saveModel(threadModel, false, ThreadModel.class);

            // Deal url
            builder.setDeepLinkUrl(threadModel.getDealUri());

            // Title
            if (title == null) {
                // The local title is still null here even though the builder now holds the generic
                // phrase, so the thread's formatted title replaces that phrase whenever no header
                // was sent.
                builder.setNotificationTitle(threadModel.getTitleFormatted());
            }

            // Detailed text
            if (threadTitleRegex == null) {
                // With the extra message line present it is placed above the description,
                // separated by an HTML line break that Html.fromHtml renders later.
                builder.setDetailedText(threadModel.getDescription());
            } else {
                builder.setDetailedText(builder.getNotificationText() + "<br />" + threadModel.getDescription());
            }

            // Notification text
            if (StringHelpers.isNotEmpty(threadModel.getDiscount())) {
                // Discount wins over price. For example discount "-30%" with a message "Great TV"
                // not containing the title gives the text "<strong>-30%</strong> · Great TV · "
                // followed by the app name, and the detailed title is the bold discount followed
                // by the current title.
                builder.setDetailedTitle("<strong>" + threadModel.getDiscount() + "</strong> \u00b7 " + builder.getNotificationTitle())
                    .setNotificationText("<strong>" + threadModel.getDiscount() + "</strong> \u00b7 " + (threadTitleRegex != null ? threadTitleRegex + " \u00b7 " : "") + context.getString(R.string.app_name));
            } else if (StringHelpers.isNotEmpty(threadModel.getPriceFormatted())) {
                builder.setDetailedTitle("<strong>" + threadModel.getPriceFormatted() + "</strong> \u00b7 " + builder.getNotificationTitle())
                    .setNotificationText("<strong>" + threadModel.getPriceFormatted() + "</strong> \u00b7 " + (threadTitleRegex != null ? threadTitleRegex + " \u00b7 " : "") + context.getString(R.string.app_name));
            } else {
                // Neither discount nor price: the text is just the optional message line plus the
                // app name.
                builder.setNotificationText((threadTitleRegex != null ? threadTitleRegex + " \u00b7 " : "") + context.getString(R.string.app_name));
            }

            // Image
            if (threadModel.getImage() != null && StringHelpers.isNotEmpty(threadModel.getImage().getUrl())) {
                // Downloaded synchronously; a null bitmap keeps the launcher icon set in
                // createNotification.
                Bitmap image = ImageDecoderHelper.downloadBitmap(threadModel.getImage().getUrl(), context);
                if (image != null) {
                    // Cropped to a 50 dp square here; buildNotification later scales the thumbnail
                    // to 64 dp for the large icon.
                    int cropSize = (int)DimensionHelpers.dipToPx(50f, context);
                    builder.setThumbnailDrawable(
                        ImageHelpers.centerCropBitmap(
                            image,
                            cropSize,
                            cropSize
                        )
                    );
                }
            }
        }
    }

    /**
     * Same pattern as the thread path: synchronous fetch with the device id and platform
     * "android", ids set regardless of success, then enrichment only when the activity arrived.
     */
    protected static void applyUserActivityData(Context context, long activityId, PushNotification.PushNotificationBuilder builder) {
        UserActivity activity = null;
        try {
            // A failed fetch is logged and leaves activity null.
            activity = CoreController.getRestApi().getRestApiService().getActivityByIdSynchronous(activityId, DeviceHelpers.getDeviceId(context), "android").getElement();
        } catch (Exception e) {
            Log.v("Push", "Could not fetch user activity.");
        }
        // OS id is 10002 when grouped, otherwise 10002 plus the activity id, e.g. activity 40
        // gives 10042.
        builder.setId(activityId)
            .setAndroidOsId((int)(10002 + (CoreController.getPushNotificationRepository().isGroupedNotificationsEnabled() ? 0 : activityId)))
            .setMessageType(PushNotification.MessageType.USER_ACTIVITY);

        // Keeps a deep link decoded by applyPushInfo; the generic activity page is used only when
        // none was set.
        if (StringHelpers.isEmpty(builder.getDeepLinkUrl())) {
            builder.setDeepLinkUrl("http://" + context.getString(R.string.web_domain) + "/activity");
        }

        String title = null;
        if (!StringHelpers.isEmpty(builder.getNotificationTitle())) {
            title = builder.getNotificationTitle();
        }
        if (title == null) {
            // Without a header the push message becomes the title and the app name moves to the
            // text line.
            builder.setNotificationTitle(builder.getNotificationText())
                .setNotificationText(context.getString(R.string.app_name));
        }

        if (activity != null) {
            // Save the activity
            CoreController.getUserActivityRepository().saveModel(activity, false, UserActivity.class);

            // Deep link URL
            builder.setDeepLinkUrl(activity.getLinkUrl());

            // Title
            if (title == null) {
                // Uses the short text when present, otherwise the full text, removing literal
                // <title> tags so they don't reach the HTML renderer; the full text always becomes
                // the detailed title in the expanded view.
                builder.setNotificationTitle((StringHelpers.isNotEmpty(activity.getShortText()) ? activity.getShortText() : activity.getText()).replace("<title>", "").replace("</title>", ""))
                    .setDetailedTitle(activity.getText().replace("<title>", "").replace("</title>", ""));

                // The group name only replaces the text when no header was sent; otherwise the
                // text stays as the original message.
                if (activity.getUserActivityGroup() != null && StringHelpers.isNotEmpty(activity.getUserActivityGroup().getName())) {
                    builder.setNotificationText("<strong>" + activity.getUserActivityGroup().getName() + "</strong> \u00b7 " + context.getString(R.string.app_name));
                }
            }

            // Image
            if (StringHelpers.isNotEmpty(activity.getImageUrl())) {
                Bitmap image = ImageDecoderHelper.downloadBitmap(activity.getImageUrl(), context);
                if (image != null) {
                    int cropSize = (int)DimensionHelpers.dipToPx(50f, context);
                    builder.setThumbnailDrawable(
                        ImageHelpers.centerCropBitmap(
                            image,
                            cropSize,
                            cropSize
                        )
                    );
                }
            }
        }
    }

    /**
     * Conversation variant: fetches synchronously, caches and builds a message-style notification.
     * Details and the conversation deep link are only added for a logged-in user.
     */
    protected static void applyConversationData(Context context, long conversationId, PushNotification.PushNotificationBuilder builder) {
        Conversation conversation = null;
        try {
            conversation = CoreController.getRestApi().getRestApiService().getConversationSynchronous(conversationId).getElement();
        } catch (Exception e) {
            Log.v("Push", "Could not fetch conversation.");
        }
        // OS id is 2 plus the most recent message id when grouping is off and that id is known,
        // otherwise just 2. For example message 900 gives 902, so each new message gets its own
        // slot, while grouping or a failed fetch put all conversations under 2.
        builder.setId(conversationId)
            .setAndroidOsId((int) (2 + (
                !CoreController.getPushNotificationRepository().isGroupedNotificationsEnabled()
                    && conversation != null
                    && conversation.getRecentMessage() != null
                    && conversation.getRecentMessage().getId() != null
                ? conversation.getRecentMessage().getId()
                : 0)))
            .setMessageType(PushNotification.MessageType.PM_CONVERSATION);

        // The inbox page is the fallback when no decoded URL exists; a logged-in user gets a
        // conversation-specific link further down.
        if (StringHelpers.isEmpty(builder.getDeepLinkUrl())) {
            builder.setDeepLinkUrl("http://" + context.getString(R.string.web_domain) + "/profile/messages");
        }

        String title = null;
        if (!StringHelpers.isEmpty(builder.getNotificationTitle())) {
            title = builder.getNotificationTitle();
        }
        if (title == null) {
            builder.setNotificationTitle(
                Phrase.from(context, R.string.push_message_title_from_message)
                    .put("app", context.getString(R.string.app_name))
                    .format()
                    .toString()
            );
        }

        String userLink = null;
        // The push message is kept as a prefix only if it doesn't already name the other user; if
        // the conversation or its user data is missing it is always kept.
        if (!StringHelpers.isEmpty(builder.getNotificationText()) && (conversation == null || conversation.getWithUser() == null || conversation.getWithUser() == null || conversation.getWithUser().getUsername() == null || !builder.getNotificationText().contains(conversation.getWithUser().getUsername()))) {
            userLink = builder.getNotificationText();
        }

        if (conversation != null) {
            // Without a header the title becomes the details phrase with subject and username; an
            // empty subject is replaced by the short "messages" label.
            if (title == null && conversation.getWithUser() != null) {
                builder.setNotificationTitle(
                    Phrase.from(context, R.string.push_message_details_from_message)
                        .put("subject", StringHelpers.isEmpty(conversation.getSubject()) ? context.getString(R.string.messages_short) : conversation.getSubject())
                        .put("username", conversation.getWithUser().getUsername())
                        .format()
                        .toString()
                );
            }

            // Unlike the other paths, the text is always rebuilt once the conversation is fetched:
            // optional message prefix, then the generic message title phrase.
            builder.setNotificationText(
                    (userLink != null ? userLink + " \u00b7 " : "") +
                            Phrase.from(context, R.string.push_message_title_from_message)
                                    .put("app", context.getString(R.string.app_name))
                                    .format()
                                    .toString()
            );

            // The conversation is saved and its content shown only for a logged-in user; otherwise
            // the notification keeps the generic text and fallback link.
            if (CoreController.getCurrentUserRepository().isLoggedIn()) {
                CoreController.getConversationRepository().saveModel(conversation, false, Conversation.class);

                JsonArray rootContentJsonArray = conversation.getRecentMessage() != null ? conversation.getRecentMessage().getRootContentJsonArray() : null;
                List threadData = null;

                // The recent message's rich content is flattened to plain text; without content
                // the detailed text stays unset and the big view shows the short text.
                if (rootContentJsonArray != null) threadData = RichTextUtils.parseNodes(rootContentJsonArray, RichTextUtils.OutputType.PLAIN_TEXT, false, context);

                if (threadData != null) {
                    builder.setDetailedText(
                        (userLink != null ? userLink + "<br />" : "") +
                            RichTextUtils.joinTextNodes(threadData).toString()
                    );
                }
                // This in-app conversation URL replaces any decoded or fallback link for logged-in
                // users.
                builder.setDeepLinkUrl(AppRouter.getConversationUrl(context, conversation.getId()));
            }

            // Image
            if (conversation.getWithUser() != null && conversation.getWithUser().getAvatar() != null && StringHelpers.isNotEmpty(conversation.getWithUser().getAvatar().getUrl())) {
                Bitmap image = ImageDecoderHelper.downloadBitmap(conversation.getWithUser().getAvatar().getUrl(), context);
                if (image != null) {
                    int cropSize = (int)DimensionHelpers.dipToPx(50f, context);
                    builder.setThumbnailDrawable(
                        ImageHelpers.centerCropBitmap(
                            image,
                            cropSize,
                            cropSize
                        )
                    );
                }
            }
        }
    }

    /**
     * Sends the whole custom-data map to the server for decoding and uses only the returned URL; a
     * failed call leaves the deep link unchanged.
     */
    protected static void applyPushInfo(Map<String, String> customDataMap, PushNotification.PushNotificationBuilder builder) {
        PushNotificationInfo info = null;
        try {
            // Synchronous request; any failure is logged and info stays null.
            info = CoreController.getRestApi().getRestApiService().decodePushNotificationSynchronous(customDataMap).getElement();
        } catch (Exception e) {
            Log.v("Push", "Could not decode model data.");
        }

        if (info != null) {
            // URL
            if (StringHelpers.isNotEmpty(info.getUrl())) {
                // Empty URLs are ignored, so a later fallback can still apply.
                builder.setDeepLinkUrl(info.getUrl());
            }
        }
    }

    /**
     * Builds the Android notification and also persists it. fullBigView is true for the visible
     * notification and false for the public version used on the lock screen, which then shows only
     * the short text.
     */
    protected static Notification buildNotification(PushNotification pushNotification, boolean fullBigView, Context context) {
        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Title, ticker and text are parsed as HTML with the custom tag handler, so markup such as
        // <strong> and <br /> added by the apply methods renders as styling.
        if (StringHelpers.isNotEmpty(pushNotification.getNotificationTitle())) builder.setContentTitle(Html.fromHtml(pushNotification.getNotificationTitle(), null, new CustomTagHandler(context)));
        if (StringHelpers.isNotEmpty(pushNotification.getTickerText())) builder.setTicker(Html.fromHtml(pushNotification.getTickerText(), null, new CustomTagHandler(context)));
        if (StringHelpers.isNotEmpty(pushNotification.getNotificationText())) builder.setContentText(Html.fromHtml(pushNotification.getNotificationText(), null, new CustomTagHandler(context)));
        // The icon is an Integer resource id; when it is null no small icon is set.
        if (pushNotification.getSmallIconDrawable() != null) builder.setSmallIcon(pushNotification.getSmallIconDrawable().intValue());
        // The thumbnail is scaled without filtering to a 64 dp square regardless of its source
        // size.
        if (pushNotification.getThumbnailDrawable() != null) builder.setLargeIcon(
                Bitmap.createScaledBitmap(
                        pushNotification.getThumbnailDrawable(),
                        (int)DimensionHelpers.dipToPx(64f, context),
                        (int)DimensionHelpers.dipToPx(64f, context),
                        false
                )
        );

        // Conversation setup
        if (pushNotification.getMessageType().intValue() == PushNotification.MessageType.PM_CONVERSATION.getId()) {
            // Private messages are high priority and private on the lock screen; their content is
            // hidden there behind the public version built below.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory("msg");
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            // The nested call passes false, so it never recurses again; recursion stops after one
            // level.
            if (fullBigView) builder.setPublicVersion(buildNotification(pushNotification, false, context));
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setCategory("social");
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        builder.setAutoCancel(true); // auto cancel

        // Read once and used both for the alert decision and the style choice so they agree.
        boolean isGroupMode = CoreController.getPushNotificationRepository().isGroupedNotificationsEnabled();

        boolean shouldNotifyUser = false;
        // Save the notification into the database
        CoreController.getPushNotificationRepository().saveModel(pushNotification, false, PushNotification.class);
        // Fetch previous push notifications
        List<PushNotification> notifications = CoreController.getPushNotificationRepository().getNotificationsByAndroidOsId(pushNotification.getAndroidOsId());
        // Saving before querying means the list includes this notification, so size greater than 1
        // means earlier ones with the same OS id exist. With grouping on, such an update is
        // silent, and nothing alerts during quiet hours.
        if (!TimeUtils.isNowInRange(CoreController.getPushNotificationRepository().getQuietHoursStart(), CoreController.getPushNotificationRepository().getQuietHoursEnd()) && !( isGroupMode && notifications.size() > 1 ))
                                shouldNotifyUser = true;

        // Alert the user only outside the quiet period and when not updating a group
        if (shouldNotifyUser) {
            // LED notification
            int defaults = 0;
            // Each setting adds its flag to one defaults bitmask; a custom LED colour or sound is
            // set directly instead of through the defaults flag.
            if (CoreController.getPushNotificationRepository().isNotificationLedEnabled()) {
                if (pushNotification.getLedColour() == null) {
                    defaults |= Notification.DEFAULT_LIGHTS;
                } else {
                    // Custom color!
                    builder.setLights(context.getResources().getColor(pushNotification.getLedColour()), 1000, 2000);
                }
            }

            // Play sound settings
            if (CoreController.getPushNotificationRepository().isNotificationSoundEnabled()) {
                if (pushNotification.getSoundUri() == null) {
                    defaults |= Notification.DEFAULT_SOUND;
                } else {
                    // Custom sound!
                    builder.setSound(pushNotification.getSoundUri());
                }
            }

            // Vibrate settings
            if (CoreController.getPushNotificationRepository().isNotificationVibrationEnabled()) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            // Applied only inside the alert branch, so silent updates carry no sound, vibration or
            // default lights.
            builder.setDefaults(defaults);
        }

        // Grouped inbox view when several notifications share the OS id; otherwise a single
        // big-text view.
        if (isGroupMode && notifications.size() > 1) {
            // Visual group notification
            NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle();
            // The detailed title is preferred over the plain title when it is non-empty.
            if (pushNotification.getNotificationTitle() != null || pushNotification.getNotificationDetailedTitle() != null) {
                notificationStyle.setBigContentTitle(
                        Html.fromHtml(
                                StringHelpers.isNotEmpty(pushNotification.getNotificationDetailedTitle())
                                        ? pushNotification.getNotificationDetailedTitle()
                                        : pushNotification.getNotificationTitle(),
                                null,
                                new CustomTagHandler(context)
                        )
                );
            }

            // Bottom lines
            int count = 0;
            for (PushNotification notification : notifications) {
                // Up to four lines for earlier notifications, skipping this one via equals and any
                // without a title of either kind.
                if (count < 4 && !notification.equals(pushNotification) && (notification.getNotificationTitle() != null || notification.getNotificationDetailedTitle() != null)) {
                    notificationStyle.addLine(
                            Html.fromHtml(
                                    StringHelpers.isNotEmpty(notification.getNotificationDetailedTitle())
                                            ? notification.getNotificationDetailedTitle()
                                            : notification.getNotificationTitle(),
                                    null,
                                    new CustomTagHandler(context)
                            )
                    );
                    count++;
                }
            }
            // The five counts this notification plus four lines. For example 7 stored
            // notifications show 4 lines and a summary for 2 more; at 5 or fewer no summary is
            // set.
            int moreCount = notifications.size() - 5;
            if (moreCount > 0) {
                notificationStyle.setSummaryText(
                        Phrase.from(
                            context.getResources().getQuantityString(R.plurals.more_new_alerts, moreCount)
                        )
                            .put("count", moreCount)
                            .format()
                );
            }

            // The badge number is the total stored for this OS id, including the new one.
            builder.setNumber(notifications.size());

            builder.setStyle(notificationStyle);
        } else {
            // Build big text view style (single notification)
            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();

            // Same title choice as the grouped view: detailed title if non-empty, else the plain
            // title.
            if (pushNotification.getNotificationTitle() != null || pushNotification.getNotificationDetailedTitle() != null) notificationStyle.setBigContentTitle(
                    Html.fromHtml(
                            StringHelpers.isNotEmpty(pushNotification.getNotificationDetailedTitle())
                                    ? pushNotification.getNotificationDetailedTitle()
                                    : pushNotification.getNotificationTitle(),
                            null,
                            new CustomTagHandler(context)
                    )
            );
            // The detailed text appears only in the full view; the public version and
            // notifications without details fall back to the short text.
            if (fullBigView && pushNotification.getNotificationDetailedText() != null) {
                notificationStyle.bigText(
                        Html.fromHtml(pushNotification.getNotificationDetailedText(), null, new CustomTagHandler(context))
                );
            } else if (pushNotification.getNotificationText() != null) {
                notificationStyle.bigText(
                        Html.fromHtml(pushNotification.getNotificationText(), null, new CustomTagHandler(context))
                );
            }
            builder.setStyle(notificationStyle);
        }
        return builder.build();
    }

    /**
     * Called with the tapped intent's bundle; removes every stored notification with that OS id so
     * the next push in the group starts a fresh list.
     */
    public static void restoreAndroidOsId(final Bundle extras) {
        if (extras != null && extras.containsKey("android_os_id")) {
            // The key is checked first, so the default 1 is only used if the stored value is not
            // an int.
            CoreController.getPushNotificationRepository().deleteNotificationsByAndroidOsId(extras.getInt("android_os_id", 1));
        }
    }

    /**
     * Prefers the URL placed in the bundle by createNotification; when it is missing or empty, it
     * looks the notification up by model id and type from the "u" JSON.
     */
    public static String getResolvedUrl(final Bundle extras) {
        String urlFromExtra = null;
        // getString with a null default lets the empty check cover both a missing and an empty
        // value.
        if (extras != null && extras.containsKey("resolved_url") && StringHelpers.isNotEmpty(extras.getString("resolved_url", null))) {
            urlFromExtra = extras.getString("resolved_url");
        } else {
            // Try to get the URL from the database.
            PushNotification notification = getNotificationFromBundle(extras);
            if (notification != null) {
                urlFromExtra = notification.getDeepLinkUrl();
            }
        }
        return urlFromExtra;
    }

    /**
     * Returns null without "u" custom data. For an unrecognised type the lookup is made with id 1
     * and UNKNOWN.
     */
    public static PushNotification getNotificationFromBundle(final Bundle extras) {
        JSONObject customDataJson = getCustomDataJson(extras);
        if (customDataJson == null) {
            return null;
        } else {
            ModelIdAndType idAndType = parseModelIdAndType(customDataJson);

            // Matches by model id and type, not by OS id, so it finds the entry saved by
            // buildNotification for the same thread, activity or conversation.
            return CoreController.getPushNotificationRepository().getNotificationByType(idAndType.getId(), idAndType.getMessageType());
        }
    }

    /**
     * Reads the "u" extra as a JSON string; malformed JSON is logged and yields null, which
     * callers treat as no custom data.
     */
    public static JSONObject getCustomDataJson(final Bundle extras) {
        JSONObject customDataJson = null;
        if (extras != null && extras.containsKey("u")) {
            try {
                // An empty default string fails to parse and so also ends as null.
                customDataJson = new JSONObject(extras.getString("u", ""));
            } catch (JSONException e) {
                Log.v("Push", "Could not obtain custom data.");
                e.printStackTrace();
            }
        }
        return customDataJson;
    }

    /**
     * Checks keys in a fixed order: "t" for a deal, then "ua", then "cv", so "t" wins if several
     * are present. For "tcd" of "t=123&x=1" the result is HOT_DEAL with id 123.
     */
    public static ModelIdAndType parseModelIdAndType(final JSONObject customDataJson) {
        Map<String, String> customDataMap = parseCustomDataMap(customDataJson);

        if (customDataMap != null) {
            if (customDataMap.containsKey("t")) {
                return new ModelIdAndType(Long.parseLong(customDataMap.get("t")), PushNotification.MessageType.HOT_DEAL);
            } else if (customDataMap.containsKey("ua")) {
                return new ModelIdAndType(Long.parseLong(customDataMap.get("ua")), PushNotification.MessageType.USER_ACTIVITY);
            } else if (customDataMap.containsKey("cv")) {
                return new ModelIdAndType(Long.parseLong(customDataMap.get("cv")), PushNotification.MessageType.PM_CONVERSATION);
            }
        } else if (hasOldThreadId(customDataJson)) {
            try {
                // Without "tcd" the "nid" value is used as a deal id after normalizeId.
                return new ModelIdAndType(normalizeId(customDataJson.getLong("nid")), PushNotification.MessageType.HOT_DEAL);
            } catch (JSONException e) {
                Log.v("Push", "Could not extract old thread id.");
                e.printStackTrace();
            }
        }
        // Fallback with id 1 and UNKNOWN, matching the defaults set in createNotification.
        return new ModelIdAndType(1, PushNotification.MessageType.UNKNOWN);

    }

    /**
     * Returns null when "tcd" is absent and an empty map if reading it fails. Pairs are split on
     * "&" and each pair only at its first "=", so "t=42&ref=a=b" gives t to "42" and ref to "a=b";
     * a repeated key keeps its last value.
     */
    protected static Map<String, String> parseCustomDataMap(final JSONObject customDataJson) {
        Map<String, String> customDataMap = null;
        if (hasCustomData(customDataJson)) {
            customDataMap = new HashMap<>();
            try {
                String[] strings = customDataJson.getString("tcd").split("&");
                for (String string : strings) {
                    String[] s = string.split("=", 2);
                    customDataMap.put(s[0], s[1]);
                }
            } catch (JSONException e) {
                Log.e("Push", "Could not extract custom data.");
                e.printStackTrace();
            }
        }
        return customDataMap;
    }

    protected static boolean hasOldThreadId(final JSONObject customDataJson) {
        return hasKey(customDataJson, "nid");
    }

    /**
     * Strips a leading "99999" from the decimal form. For example 99999123 becomes 123, and
     * exactly 99999 becomes 0 because the empty remainder is replaced by "0".
     */
    protected static long normalizeId(final long id) {
        String rawId = String.valueOf(id);
        if (rawId.startsWith("99999")) {
            rawId = rawId.substring("99999".length());
            rawId = rawId.isEmpty() ? "0" : rawId;
        }
        return Long.parseLong(rawId);
    }

    protected static boolean hasCustomData(final JSONObject customDataJson) {
        return hasKey(customDataJson, "tcd");
    }

    protected static boolean hasKey(final JSONObject customDataJson, final String key) {
        return customDataJson != null && customDataJson.has(key);
    }

    /**
     * Null-tolerant wrapper: a missing push or missing extras both give null, which makes
     * createNotification return null.
     */
    public static JSONObject getCustomDataFromPushData(final PushData data) {
        return (data == null || data.getExtras() == null ? null : getCustomDataJson(data.getExtras()));
    }

    /**
     * Plain holder pairing a model id with its message type, produced by parseModelIdAndType and
     * read by the dispatch and lookup code.
     */
    public static class ModelIdAndType {
        long id;
        PushNotification.MessageType messageType;

        public ModelIdAndType(final long id, final PushNotification.MessageType messageType) {
            this.id = id;
            this.messageType = messageType;
        }

        public long getId() {
            return id;
        }

        public PushNotification.MessageType getMessageType() {
            return messageType;
        }
    }
}
