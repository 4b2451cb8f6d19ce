/*
 * Runs the app's job services the way the system would, but under the test's control. The shadow
 * scheduler records each intent enqueued to the job scheduler. handle then passes the latest of
 * them to a freshly set-up service on a separate thread that the test joins. Each test triggers
 * the enqueue through the real caller, then runs the service and checks the result at the server
 * over HTTP or in the app's shared database. The keyword-alert test instead polls the server's
 * unread count after the receiver returns. Because the recorded list is static and never cleared,
 * handle depends on the wanted enqueue being the most recent one.
 */
package com.pelnono.apps.android.app.service;

import static com.belnerex.pelando.start.StandInSession.post;
import static com.belnerex.pelando.start.StandInSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.RemoteInput;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;
import app.core.BaseApplication;
import app.preferences.PepperPreferences;
import app.sync.requests.ActivitiesSync;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.belnerex.pelando.start.StandInSession;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;

/**
 * The services that a notification's reply, the activity list and the settings enqueue, each run with
 * the work that its caller enqueued, as the system runs a job.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(shadows = NotificationServicesTest.WorkKeepingJobScheduler.class)
public class NotificationServicesTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /** The job scheduler keeps each enqueued work's intent (Robolectric's drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so that the static handle can read it. It keeps growing across tests, and only
         * its last element is ever read.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The intent is recorded before delegating, so the usual scheduling still happens and
            // the service receives exactly the enqueued work.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    /** A conversation's push with no stack_with: the reply typed into its notification is sent, and the notification cleared. */
    @Test
    public void aQuickReplyFromTheNotificationIsSentToTheConversation() throws Exception {
        // The token is kept for reading the conversation at the server afterwards.
        String token = signIn("anna", 1);
        // The push as the messaging service reads it. Its unique_id, push-9, is the tag under
        // which the notification is looked up with id 0 below.
        Map<String, String> push = Map.of("unique_id", "push-9", "display_template", "title_description", "pepper_push_message_type",
                "conversation", "conversation_id", "2", "android_channel", "notification_channel_conversation", "title", "ben");
        PepperFirebaseMessagingService messaging = Robolectric.setupService(PepperFirebaseMessagingService.class);
        // Runs on a worker thread that is joined, so the notification exists before it is read.
        onWorkerThread(() -> messaging.onMessageReceived(new RemoteMessage("sender", push)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The reply action's intent as NotificationPoster built it, with the text typed into it.
        Intent reply = shadowOf(shadowOf(manager).getNotification("push-9", 0).actions[0].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("KEY_TEXT_REPLY", "On my way");
        // Stores the typed text in the intent under the reply key, as the system does when the
        // user replies from the notification.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("KEY_TEXT_REPLY").build()}, reply, typed);
        // The receiver's enqueued work is what handle passes to QuickReplyService next.
        new QuickReplyBroadcastReceiver().onReceive(app, reply);

        handle(Robolectric.setupService(QuickReplyService.class)::onHandleWork);
        // Runs whatever the service posted to the main thread, so the success toast has been shown
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.post_quick_reply_success), ShadowToast.getTextOfLatestToast());
        assertTrue(get("/conversation/2/messages", token).contains("\"On my way\""));
        // A null lookup shows that the notification was cleared after sending.
        assertEquals(null, shadowOf(manager).getNotification("push-9", 0));
    }

    @Test
    public void anOpenedActivityIsMarkedReadAtTheServer_andTheListReadsItSo() throws Exception {
        String token = signIn("anna", 1);
        // Ben's comment on thread 101 gives anna a new activity. Its id is then read from the
        // first entry of the server's activity-v2 list.
        post("/thread/101/comments", "content=Still in stock?", signIn("ben", 2));
        long activityId = new Gson().fromJson(get("/activity-v2", token), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("activity_id").getAsLong();
        // Signing ben in made him the session's user, so anna is signed in again before the app
        // syncs as her.
        signIn("anna", 1);
        syncActivities();
        // After a sync the stored activity starts out unread.
        assertFalse(isRead(activityId));

        // enqueueMarkRead only queues the work; nothing changes until handle runs the service.
        PostPepperActivityMarkReadService.enqueueMarkRead(app, activityId);
        handle(Robolectric.setupService(PostPepperActivityMarkReadService.class)::onHandleWork);
        assertTrue(isRead(activityId));
        // A second sync from the server leaves the activity read, which shows that the server
        // holds it as read too.
        syncActivities();
        assertTrue(isRead(activityId));
    }

    @Test
    public void aTappedKeywordAlertIsMarkedReadAtTheServer() throws Exception {
        String token = signIn("anna", 1);
        post("/keyword-v2/subscriptions", "keyword=lantern", token);
        // Ben's thread title contains the subscribed keyword; its id comes from the server's
        // reply.
        long thread = post("/thread", "title=A lantern for camping&type_id=1", signIn("ben", 2)).getAsJsonObject().get("thread_id").getAsLong();
        signIn("anna", 1);
        // The baseline count, taken before the tap, that the result is compared against.
        int unread = unreadAlerts(token);
        // The tap's intent as NotificationPoster builds it below Android O.
        new AndroidTemplateNotificationBroadcastReceiver().onReceive(app, new Intent(app, AndroidTemplateNotificationBroadcastReceiver.class)
                .putExtra("com.belnerex.pelando.extra:notification_keyword_alert_thread_id_to_mark_as_read", thread));
        // Polls up to 200 times, 25 ms apart, about 5 seconds in all, because the receiver's
        // server call finishes asynchronously. The loop ends as soon as the count changes.
        for (int i = 0; i < 200 && unreadAlerts(token) == unread; i++) {
            Thread.sleep(25);
        }
        // Exactly one alert must become read, not merely some change in the count.
        assertEquals(unread - 1, unreadAlerts(token));
    }

    private static int unreadAlerts(String token) throws Exception {
        return StandInSession.get("/feed/unread-count", token).getAsJsonObject().get("unread_count").getAsInt();
    }

    @Test
    public void aChangedDealFilterDeletesTheStoredThreadsOfItsType() throws Exception {
        SupportSQLiteDatabase db = BaseApplication.sharedDatabase.getOpenHelper().getWritableDatabase();
        // Thread 1 has type 0 and thread 2 has type 3; only the first is expected to be deleted.
        insertThread(db, 1, 0);
        insertThread(db, 2, 3);
        // 0L is the type deleted here, so thread 1 goes and thread 2 stays.
        DeleteIntentService.enqueueDeletion(app, "com.belnerex.pelando.intent.action:delete_thread_lists", 0L);
        handle(Robolectric.setupService(DeleteIntentService.class)::onHandleWork);
        try (Cursor left = db.query("SELECT threads_id FROM threads")) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            assertEquals(2, left.getLong(0));
        }
    }

    /** The service handles the last enqueued work on a worker thread, as JobIntentService does. */
    private static void handle(Consumer<Intent> service) throws InterruptedException {
        // Takes the last recorded intent, so the call must come right after the enqueue it is
        // meant to handle. With nothing recorded, get(-1) throws IndexOutOfBoundsException.
        Intent work = WorkKeepingJobScheduler.work.get(WorkKeepingJobScheduler.work.size() - 1);
        onWorkerThread(() -> service.accept(work));
    }

    private static void onWorkerThread(Runnable job) throws InterruptedException {
        // join makes the job's writes visible to the caller. An exception thrown in the thread is
        // not rethrown here, so it surfaces as a failed assertion afterwards.
        Thread thread = new Thread(job);
        thread.start();
        thread.join();
    }

    /** The activity list's sync (ActivitiesSyncTask's), run as its task runner runs it. */
    private void syncActivities() throws InterruptedException {
        // Runs a TaskRunner holding one ActivitiesSync with null, zero and empty arguments, to
        // completion on a worker thread.
        onWorkerThread(() -> new TaskRunner(app, new Task[]{new ActivitiesSync(app, new PepperPreferences(app), null, 0, 0, new ArrayList<>(), false, null)}).runTasks());
    }

    /** Whether the app's database holds the activity read (read off the main thread, as the list's loader does). */
    private static boolean isRead(long activityId) throws InterruptedException {
        // A one-element array carries the result out of the lambda, which may only capture
        // effectively final locals. The join inside onWorkerThread makes the write visible.
        boolean[] read = new boolean[1];
        onWorkerThread(() -> read[0] = BaseApplication.sharedDatabase.getActivitiesDao().getActivity(activityId).read);
        return read[0];
    }

    /** A thread row of the given type, each required column 0. */
    private static void insertThread(SupportSQLiteDatabase db, long id, long type) {
        // Adds a 0 for each NOT NULL column besides the two already set, so the insert meets the
        // schema whatever columns it has. For example, with a NOT NULL column c and id 1, type 0,
        // it builds INSERT INTO threads (threads_id, threads_type, c) VALUES (1, 0, 0).
        StringBuilder columns = new StringBuilder("threads_id, threads_type");
        StringBuilder values = new StringBuilder(id + ", " + type);
        try (Cursor info = db.query("PRAGMA table_info(threads)")) {
            while (info.moveToNext()) {
                String name = info.getString(info.getColumnIndex("name"));
                // The two columns already set are skipped so that they are not listed twice.
                if (info.getInt(info.getColumnIndex("notnull")) == 1 && !name.equals("threads_id") && !name.equals("threads_type")) {
                    columns.append(", ").append(name);
                    values.append(", 0");
                }
            }
        }
        db.execSQL("INSERT INTO threads (" + columns + ") VALUES (" + values + ")");
    }

    private static String get(String path, String token) throws Exception {
        // The base URL comes from the api.base.url system property, and the OAuth header carries
        // the signed-in token. For an error status, getInputStream throws an IOException instead
        // of returning a body.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }


}
