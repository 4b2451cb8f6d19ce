package com.pelnono.apps.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message handed to the app's messaging service is stored and shown as a notification that opens its destination. */
@RunWith(RobolectricTestRunner.class)
public class PepperFirebaseMessagingServiceTest {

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

    /** Firebase hands each message to the service on a worker thread of its own. */
    private static void receive(PepperFirebaseMessagingService service, Map<String, String> data) throws InterruptedException {
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage("sender", data)));
        delivery.start();
        delivery.join();
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensItsScreen_andAWrongTemplateShowsNone() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PepperFirebaseMessagingService service = Robolectric.setupService(PepperFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        receive(service, message("push-1", "unknown_template"));
        assertEquals(0, shadowOf(manager).size());

        receive(service, message("push-2", "title_description"));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification("push-2", 0);
        assertEquals("Northwind has new deals", shadowOf(notification).getContentTitle().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AndroidNotificationDispatchActivity.class.getName(), open.getComponent().getClassName());
        ArrayList<Intent> screens = open.getParcelableArrayListExtra("com.belnerex.pelando.extra:notification_destination_intent");
        Intent screen = screens.get(screens.size() - 1);
        assertEquals(MerchantActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(7L, screen.getLongExtra("com.belnerex.pelando.extra:merchant_id", -1));
    }
}
