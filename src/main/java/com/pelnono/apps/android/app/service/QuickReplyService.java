/*
 * Sends a reply typed into a notification to a conversation, as background work. enqueueReply puts
 * the conversation ID, notification ID, stack ID and message into intent extras, and
 * QuickReplyBroadcastReceiver calls it. onHandleWork injects its dependencies, then runs a load
 * task followed by a send task through a ValidationTaskRunner. On success it deletes the stored
 * notification record and cancels the notification, plus the stack summary when nothing is left in
 * the stack. On failure it hands the notification ID to the injected poster. Either way it ends
 * with a toast posted to the main thread.
 */
package com.pelnono.apps.android.app.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belnerex.pelando.R;

import app.domain.model.JsonPayload;
import app.sync.requests.ConversationLoadCommand;
import app.sync.requests.ThreadMessageSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.NotificationPoster;
import app.data.dao.ItemDao;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

public class QuickReplyService extends JobIntentService {

    /**
     * QuickReplyBroadcastReceiver reads its own incoming intent with the same literal strings, so
     * a change here must be made there too.
     */
    private static final String EXTRA_CONVERSATION_ID = "com.belnerex.pelando:extra:conversation_id";
    private static final String EXTRA_NOTIFICATION_ID = "com.belnerex.pelando:extra:notification_id";
    private static final String EXTRA_NOTIFICATION_STACK_ID = "com.belnerex.pelando:extra:notification_stack_id";
    private static final String EXTRA_MESSAGE = "com.belnerex.pelando:extra:message";

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 13;

    /**
     * Enqueues work in this service.
     *
     * @param context        Context for enqueueing work.
     * @param conversationId The ID of the conversation to reply to.
     * @param notificationId The ID of the notification that should be dismissed.
     * @param message        The message of the quick reply.
     */
    public static void enqueueReply(Context context, long conversationId, String notificationId, String notificationStackId, String message) {
        Intent intent = new Intent(context, QuickReplyService.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_NOTIFICATION_STACK_ID, notificationStackId);
        // Job ID 13 keeps this service's work apart from the migration service, which uses 11.
        JobIntentService.enqueueWork(context, QuickReplyService.class, JOB_ID, intent);
    }

    /**
     * These public fields are null until the injection call in onHandleWork sets them.
     */
    @javax.inject.Inject
    public ItemDao notificationStore;

    @javax.inject.Inject
    public NotificationPoster dismisser;

    @Override
    public void onHandleWork(Intent intent) {
        CoroutineUtils.checkNotNull(this, "service");

        Application application = getApplication();
        // The application must implement dagger.android.HasAndroidInjector, otherwise the work fails with a RuntimeException
        // before anything is sent.
        if (!(application instanceof dagger.android.HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s",
                application.getClass().getCanonicalName(), dagger.android.HasAndroidInjector.class.getCanonicalName()));
        }

        // This call fills notificationStore and dismisser, so it must run before the success and
        // failure branches use them.
        CoroutineUtils.inject(this, (dagger.android.HasAndroidInjector) application);

        // A missing conversation ID comes through as -1, and the string extras come through as
        // null.
        long conversationId = intent.getLongExtra(EXTRA_CONVERSATION_ID, -1L);
        String notificationId = intent.getStringExtra(EXTRA_NOTIFICATION_ID);
        String notificationStackId = intent.getStringExtra(EXTRA_NOTIFICATION_STACK_ID);
        String message = intent.getStringExtra(EXTRA_MESSAGE);

        // The payload records "os_notifications" as the screen the reply came from. Putting a
        // literal string cannot fail in practice, so sneakyThrow only satisfies the checked
        // exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screen_name", "os_notifications");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        String screenArgs = jsonObject.toString();
        JsonPayload jsonPayload = new JsonPayload(screenArgs, null);

        Context context = getApplicationContext();

        ConversationLoadCommand conversationLoadCommand = new ConversationLoadCommand(context, conversationId);
        // The creation time is the current epoch time in milliseconds, passed as a string.
        String timeCreated = String.valueOf(System.currentTimeMillis());
        ThreadMessageSync quickReplyCommand = new ThreadMessageSync(context, true, false, 0L, 0L, timeCreated, conversationId, null, message, conversationId, jsonPayload, null);

        Bundle options = new Bundle();

        // The list is built in a fixed order, load first and then send, and the runner receives
        // the array in that order.
        ValidationTaskRunner validationTaskRunner = new ValidationTaskRunner(context, new ArrayList<Task>() {
            {
                add(conversationLoadCommand);
                add(quickReplyCommand);
            }
        }.toArray(new Task[2]), options, null);
        // A result of 1 counts as success. Any other value is a code that the switch below maps to
        // a message.
        int result = validationTaskRunner.runTasks();

        boolean success = result == 1;

        if (success) {
            notificationStore.deleteByKey(notificationId);
            // The count is taken after the deletion, so 0 means this notification was the last one
            // in its stack.
            int stackItemCount = notificationStore.countByName(notificationStackId);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The notification is cancelled by its tag with id 0, so it must have been posted
            // under that tag and id.
            notificationManager.cancel(notificationId, 0);

            if (stackItemCount == 0) {
                // The summary is found by tag; for example, stack "abc" gives "summary_abc".
                String summaryId = "summary_" + notificationStackId;
                notificationManager.cancel(summaryId, 0);
            }
        } else {
            dismisser.postNotification(context, notificationId);
        }

        final int errorMessageRes;
        if (success) {
            errorMessageRes = R.string.post_quick_reply_success;
        } else {
            // Each known result code picks a specific message, and any unlisted code falls back to
            // the generic error.
            switch (result) {
                case 61479:
                    errorMessageRes = R.string.conversation_error_message_not_sent;
                    break;
                case 61535:
                    errorMessageRes = R.string.conversation_error_message_not_authorized;
                    break;
                case 61451:
                    errorMessageRes = R.string.conversation_error_message_cannot_send_to_self;
                    break;
                case 61477:
                    errorMessageRes = R.string.conversation_error_message_flood;
                    break;
                case 61488:
                    errorMessageRes = R.string.conversation_error_message_inactive_user;
                    break;
                case 61455:
                    errorMessageRes = R.string.conversation_error_message_limited;
                    break;
                case 61527:
                    errorMessageRes = R.string.conversation_error_message_muted_user;
                    break;
                case 61480:
                    errorMessageRes = R.string.conversation_error_message_muted_by_user;
                    break;
                case 61534:
                    errorMessageRes = R.string.conversation_error_message_user_not_found;
                    break;
                default:
                    errorMessageRes = R.string.conversation_error_occurred;
                    break;
            }
        }

        // onHandleWork runs on a background thread, so the toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context != null) {
                Toast.makeText(context, errorMessageRes, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rethrows a checked exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
