package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The inbox opens on its messages tab, whose view model offers the newsletter subscription first. */
@RunWith(AppStart.StandInRunner.class)
public class PepperNotificationsActivityTest {

    private static final String SUBSCRIBE = "Subscribe";

    @Test
    public void messagesTabOffersTheSubscription() throws InterruptedException {
        PepperNotificationsActivity activity = Robolectric.buildActivity(PepperNotificationsActivity.class,
                PepperNotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), 2)).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 400 && find(root, SUBSCRIBE) == null; i++) {
            // The subscription state loads on the IO dispatcher and shows on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(find(root, SUBSCRIBE) != null);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
