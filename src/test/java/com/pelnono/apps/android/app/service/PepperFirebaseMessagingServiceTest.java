/*
 * Feeds push payloads into the app's messaging service, then checks what the notification
 * manager's shadow and the app's shared database hold afterwards. Each test gets a freshly created
 * service from startTheService. receive runs each delivery on its own joined thread, so its
 * notification and stored rows exist when the next line reads them. The first test follows a
 * payload to its content intent and the destination screen inside it. The second fires the delete
 * intent and, with SDK_INT lowered, the tap intent, then polls stored until the receivers have
 * dropped the row and flagged the payload.
 */
package com.pelnono.apps.android.app.service;

import static org.junit.Assert.assertEquals;
import static com.belnerex.pelando.start.Views.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;
import app.core.BaseApplication;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A push message handed to the app's messaging service is stored and shown as a notification that opens its destination;
 * its dismissal and, below Android O, its tap reach the app's notification receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PepperFirebaseMessagingServiceTest {

    /**
     * Builds a merchant_news push whose destination names merchant 7's page, which the first test
     * later expects as MerchantActivity with merchant_id 7. Only unique_id and display_template
     * vary between calls.
     */
    private static Map<String, String> message(String uniqueId, String template) {
        Map<String, String> data = new HashMap<>();
        data.put("unique_id", uniqueId);
        data.put("display_template", template);
        data.put("pepper_push_message_type", "merchant_news");
        data.put("android_channel", "notification_channel_default");
        data.put("title", "Northwind has new deals");
        data.put("description", "Three deals at Northwind");
        data.put("destination", "{\"hash\":\"merchant:7\",\"destination_type\":\"merchant_page\",\"destination_information\":{\"merchant_id\":7}}");
        return data;
    }

    private final Context context = ApplicationProvider.getApplicationContext();
    private PepperFirebaseMessagingService service;
    private NotificationManager manager;

    @Before
    public void startTheService() {
        // Creates the service as Android would before a message arrives; a new one is made for
        // each test.
        service = Robolectric.setupService(PepperFirebaseMessagingService.class);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Firebase hands each message to the service on a worker thread of its own. */
    private static void receive(PepperFirebaseMessagingService service, Map<String, String> data) throws InterruptedException {
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage("sender", data)));
        delivery.start();
        delivery.join();
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensItsScreen_andAWrongTemplateShowsNone() throws Exception {
        receive(service, message("push-1", "unknown_template"));
        // An unknown display_template must post no notification, so the count stays at 0.
        assertEquals(0, shadowOf(manager).size());

        receive(service, message("push-2", "title_description"));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification("push-2", 0);
        assertEquals("Northwind has new deals", shadowOf(notification).getContentTitle().toString());

        // getSavedIntent reads the intent held in the pending intent without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AndroidNotificationDispatchActivity.class.getName(), open.getComponent().getClassName());
        ArrayList<Intent> screens = open.getParcelableArrayListExtra("com.belnerex.pelando.extra:notification_destination_intent");
        // The dispatch activity carries a list of intents; the test reads the last entry as the
        // destination screen.
        Intent screen = screens.get(screens.size() - 1);
        assertEquals(MerchantActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(7L, screen.getLongExtra("com.belnerex.pelando.extra:merchant_id", -1));
    }

    /** The stored notification's row and the delete flag of its payload ("gone" and -1 once neither is kept). */
    private static String stored(String uniqueId) {
        SupportSQLiteDatabase database = BaseApplication.sharedDatabase.getOpenHelper().getReadableDatabase();
        // COUNT(*) always returns one row, but the payload query may return none, which is why
        // only that cursor's moveToFirst is checked.
        try (Cursor row = database.query("SELECT COUNT(*) FROM android_template_notification_columns WHERE android_template_notification_columns_unique_id = ?", new Object[]{uniqueId});
             Cursor payload = database.query("SELECT notification_payload_notification_payload_to_delete_flag FROM notification_payload"
                     + " WHERE notification_payload_notification_payload_id = ?", new Object[]{uniqueId})) {
            row.moveToFirst();
            // For example, right after receipt this gives "kept 0"; once the receiver has run, the
            // row is gone and the flag is 2, giving "gone 2".
            return (row.getInt(0) == 0 ? "gone" : "kept") + " " + (payload.moveToFirst() ? payload.getInt(0) : -1);
        }
    }

    /**
     * A dismissed notification's delete intent reaches the canceled receiver, which drops the notification and marks its
     * payload; below Android O a tap goes through the tap receiver, which opens the destination and does the same.
     */
    @Test
    public void theNotificationReceiversOpenTheDestinationAndDropTheDismissedOrOpenedNotification() throws Exception {
        receive(service, message("push-3", "title_description"));
        assertEquals("kept 0", stored("push-3"));
        // send() fires the delete intent as the system does when the notification is dismissed.
        shadowOf(manager).getNotification("push-3", 0).deleteIntent.send();
        // The result is polled because the receiver's work finishes off this thread.
        await(() -> stored("push-3").equals("gone 2"));

        int sdk = Build.VERSION.SDK_INT;
        // Lowering SDK_INT to N_MR1 for this delivery only makes the service build its pre-O
        // notification, whose tap goes to the receiver. The finally block restores the real level
        // even if delivery throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            receive(service, message("push-4", "title_description"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        PendingIntent tap = shadowOf(manager).getNotification("push-4", 0).contentIntent;
        assertEquals(AndroidTemplateNotificationBroadcastReceiver.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        tap.send();
        await(() -> stored("push-4").equals("gone 2"));
        // The receiver starts the destination, so the started activity is read from the
        // application's shadow.
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), opened.getComponent().getClassName());
    }
}
