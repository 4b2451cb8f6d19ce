/*
 * Handles incoming push messages: it checks the data payload, stores it as a notification entity
 * with its destination and raw payload, then posts the notification by its unique id.
 * onMessageReceived first checks the display template, the unique id, the message type and the
 * expiry together, then parses numeric fields with fallbacks so bad values are reported rather
 * than thrown. onNewToken registers a new push token with the server straight away and schedules a
 * later retry when that fails or the token is empty.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.batch.android.Batch;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutPushMessageTypeException;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutUniqueIdException;
import com.pelnono.apps.android.api.exception.UnknownNotificationTemplateException;

import app.backgroundjob.scheduler.PostDeviceAndPreferencesScheduler;
import app.banner.BookIndex;
import app.banner.DestinationReader;
import app.common.coroutine.PluralFormatter;
import app.common.coroutine.NotificationAlerts;
import app.common.coroutine.NotificationImageLoader;
import app.common.coroutine.NotificationPoster;
import app.common.coroutine.NotificationChannelResolver;
import app.core.BaseApplication;
import app.data.dao.BannerDao;
import app.data.dao.ItemDao;
import app.data.dao.ThreadCacheDao;
import app.di.providers.AppUtils;
import app.preferences.PendingIntentPreferences;
import app.search.suggestion.model.DestinationEntity;
import app.search.suggestion.model.NotificationEntity;
import app.search.suggestion.model.NotificationPayloadEntity;
import app.sync.requests.DeviceRegistrationSyncable;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PepperFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onDeletedMessages() {
		// no-op
	}
	/**
	 * Called when message is received.
	 */
	@Override
	public void onMessageReceived(RemoteMessage message) {
		message.getFrom();
		// Pushes recognised by the Batch SDK are not processed by this method.
		if (Batch.Push.isBatchPush(message)) {
			return;
		}
		Map<String, String> data = message.getData();
		if (data == null || data.size() == 0) {
			return;
		}
		data.toString();
		// check valid payload
		String displayTemplate = data.get("display_template");
		String profileType = data.get("pepper_push_message_type");
		String subtype = data.get("pepper_push_message_subtype");
		// Each check below reports its own error and clears this flag instead of returning, so one
		// bad message can report several problems at once.
		boolean shouldPostNotification = true;
		// Only the three known display templates pass; a missing template is null and fails this
		// check too.
		if (!("title_description".equals(displayTemplate) ||
				"title_description_and_icon_image".equals(displayTemplate) ||
				"title_description_and_large_image".equals(displayTemplate))) {
			AppUtils.reportError(new UnknownNotificationTemplateException(
					displayTemplate,
					profileType, subtype));
			shouldPostNotification = false;
		}
		String uniqueId = data.get("unique_id");
		if (TextUtils.isEmpty(uniqueId)) {
			AppUtils.reportError(new NotificationTemplateWithoutUniqueIdException(
					displayTemplate,
					profileType, subtype));
			shouldPostNotification = false;
		}
		if (TextUtils.isEmpty(profileType)) {
			AppUtils.reportError(new NotificationTemplateWithoutPushMessageTypeException(
					displayTemplate,
					profileType, subtype));
			shouldPostNotification = false;
		}
		String expireAt = data.get("expire_at");
		if (!TextUtils.isEmpty(expireAt)) {
			// expire_at is in seconds and is turned into milliseconds, e.g. "60" becomes 60000,
			// which lies in the past, so the message is dropped. If parsing fails the value stays
			// 0, which counts as no expiry.
			long expireAtTimestamp = 0;
			try {
				expireAtTimestamp = Long.valueOf(expireAt);
				expireAtTimestamp = expireAtTimestamp * 1000;
			} catch (Exception e) {
				AppUtils.reportException(e);
			}
			long now = System.currentTimeMillis();
			if (expireAtTimestamp > 0 && expireAtTimestamp <= now) {
				shouldPostNotification = false;
			}
		}
		// premature exit if there is no valid payload to continue
		if (!shouldPostNotification) {
			return;
		}
		Context context = this.getBaseContext();
		ItemDao itemDao = BaseApplication.sharedDatabase.itemDao();
		BannerDao bannerDao = BaseApplication.sharedDatabase.bannerDao();
		NotificationEntity item = new NotificationEntity();
		item.uniqueId = data.get("unique_id");
		item.androidChannel = data.get("android_channel");
		item.description = data.get("description");
		item.displayTemplate = data.get("display_template");
		item.pushMessageType = data.get("pepper_push_message_type");
		String conversationId = data.get("conversation_id");
		if (!TextUtils.isEmpty(conversationId)) {
			try {
				// A missing or non-numeric conversation id is stored as -1.
				item.conversationId = Long.valueOf(conversationId);
			} catch (NumberFormatException e) {
				AppUtils.reportException(e);
				item.conversationId = -1;
			}
		} else {
			item.conversationId = -1;
		}
		// Parsed again the same way as in the check above; 0 here means the message has no expiry.
		String itemExpireAt = data.get("expire_at");
		long itemExpireAtTimestamp = 0;
		if (!TextUtils.isEmpty(itemExpireAt)) {
			try {
				itemExpireAtTimestamp = Long.valueOf(itemExpireAt);
				itemExpireAtTimestamp = itemExpireAtTimestamp * 1000;
			} catch (Exception e) {
				AppUtils.reportException(e);
			}
		}
		item.expireAt = itemExpireAtTimestamp;
		item.imageUrl = data.get("image_url");
		long sentDate = 0;
		String dateStamp = data.get("sent_date");
		if (!TextUtils.isEmpty(dateStamp)) {
			try {
				// sent_date is also in seconds and stored in milliseconds; a missing or unreadable
				// value leaves 0.
				sentDate = Long.valueOf(dateStamp);
				sentDate = sentDate * 1000;
			} catch (Exception e) {
				AppUtils.reportException(e);
			}
		}
		item.sentDate = sentDate;
		item.stackWith = data.get("stack_with");
		item.stackTitle = data.get("stack_title");
		item.stackNotificationTypeCaption = data.get("stack_notification_type_caption");
		item.oneLineSummary = data.get("one_line_summary");
		item.title = data.get("title");
		// Both mark-as-read ids default to -1 when the field is missing or not a number.
		long markActivityToMarkAsRead = -1L;
		String userActivityToMarkAsRead = data.get("user_activity_to_mark_as_read");
		if (!TextUtils.isEmpty(userActivityToMarkAsRead)) {
			try {
				markActivityToMarkAsRead = Long.valueOf(userActivityToMarkAsRead);
			} catch (Exception e) {
				AppUtils.reportException(e);
			}
		}
		item.userActivityToMarkAsRead = markActivityToMarkAsRead;
		long markKeywordThreadToMarkAsRead = -1L;
		String keywordThreadToMarkAsRead = data.get("keyword_alert_thread_to_mark_as_read");
		if (!TextUtils.isEmpty(keywordThreadToMarkAsRead)) {
			try {
				markKeywordThreadToMarkAsRead = Long.valueOf(keywordThreadToMarkAsRead);
			} catch (Exception e) {
				AppUtils.reportException(e);
			}
		}
		item.keywordAlertThreadToMarkAsRead = markKeywordThreadToMarkAsRead;
		DestinationEntity bookIndexEntity = null;
		try {
			BookIndex bookIndex = new BookIndex();
			String json = data.get("destination");
			if (!TextUtils.isEmpty(json)) {
				StringReader stringReader = new StringReader(json);
				JsonReader reader = new JsonReader(stringReader);
				// The current time is passed to the reader as the group offset for the destination
				// entries it builds.
				long groupOffset = System.currentTimeMillis();
				DestinationReader bookReader = new DestinationReader(context, bookIndex, null);
				bookReader.readDestination(reader, groupOffset);
				List<DestinationEntity> destinationEntities = bookIndex.destinations;
				if (destinationEntities == null) {
					destinationEntities = Collections.emptyList();
				}
				// Only the first parsed destination is kept; an empty list throws here, and the
				// catch below reports it and leaves the destination null.
				bookIndexEntity = destinationEntities.get(0);
			} else {
				AppUtils.reportException(new Exception(
						"Destination JSON could not be found or is empty."));
			}
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
		// The notification is linked to its destination by the destination's hash, or gets null
		// when none could be read.
		item.destinationId = bookIndexEntity != null ? bookIndexEntity.hash : null;
		itemDao.insert(item);
		if (bookIndexEntity != null) {
			bannerDao.insert(bookIndexEntity);
		}
		ThreadCacheDao threadCacheDao = BaseApplication.sharedDatabase.threadCacheDao();
		NotificationPayloadEntity payloadEntity = null;
		try {
			JSONObject notificationPayload = new JSONObject();
			// Copies every data entry into one JSON object so the whole raw payload is cached
			// under the message's unique id.
			for (Map.Entry<String, String> entry : data.entrySet()) {
				notificationPayload.put(entry.getKey(), entry.getValue());
			}
			String payloadJson = notificationPayload.toString();
			String payloadUniqueId = data.get("unique_id");
			if (payloadUniqueId != null) {
				payloadEntity = new NotificationPayloadEntity(
						payloadUniqueId, payloadJson, null, 4, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (payloadEntity != null) {
			threadCacheDao.insert(payloadEntity);
		}
		// cache stack title
		String stackTitleUniqueId = data.get("stack_with");
		// When the message is stacked with another, a second entry is cached under the stack_with
		// value, holding only that value.
		if (!TextUtils.isEmpty(stackTitleUniqueId)) {
			try {
				JSONObject stackTitlePayload = new JSONObject();
				stackTitlePayload.put("stack_with", stackTitleUniqueId);
				String stackTitlePayloadJson = stackTitlePayload.toString();
				NotificationPayloadEntity stackTitleEntity = new NotificationPayloadEntity(
						stackTitleUniqueId, stackTitlePayloadJson, null, 4, null);
				threadCacheDao.insert(stackTitleEntity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		androidx.core.app.NotificationManagerCompat notificationManagerCompat =
				androidx.core.app.NotificationManagerCompat.from(context);
		ItemDao notificationDao = BaseApplication.sharedDatabase.itemDao();
		NotificationAlerts notificationAlerts = new NotificationAlerts(new NotificationImageLoader(com.bumptech.glide.Glide.with(context)));
		NotificationPoster notificationPoster = new NotificationPoster(
				notificationManagerCompat, notificationDao,
				notificationAlerts,
				new NotificationChannelResolver(),
				new PluralFormatter(), new PendingIntentPreferences(context));
		// The poster is handed only the unique id, not the entity, so the inserts above have to
		// happen before this call.
		notificationPoster.postNotification(context, data.get("unique_id"));
	}
	@Override
	public void onNewToken(final String token) {
		Context context = this.getBaseContext();
		if (!TextUtils.isEmpty(token)) {
			DeviceRegistrationSyncable deviceRegistrationSyncable = new DeviceRegistrationSyncable(context,
					true, null, null, token, null, null, null, null, null);
			ArrayList<Task> tasks = new ArrayList<>();
			tasks.add(deviceRegistrationSyncable);
			TaskRunner taskRunner = new TaskRunner(
					context, tasks.toArray(new Task[tasks.size()]));
			int result = taskRunner.runTasks();
			if (result != 1) {
				PostDeviceAndPreferencesScheduler.schedule(context);
			}
		} else {
			PostDeviceAndPreferencesScheduler.schedule(context);
		}
	}
}
