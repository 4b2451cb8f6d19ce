/*
 * Drives ObsoleteVersionActivity through setup and clicks its button, then reads two things from
 * the Robolectric shadow: the intent that the click started and whether the activity is finishing.
 */
package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.pelando.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ObsoleteVersionActivityTest {

    @Test
    public void showsTheUpdateButtonWhichOpensTheStoreAndCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ObsoleteVersionActivity.class);
        ObsoleteVersionActivity activity = Robolectric.buildActivity(ObsoleteVersionActivity.class, intent).setup().get();

        Button button = activity.findViewById(R.id.button);
        button.performClick();

        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // The store link is compared, as the intent's data string, with the app's own URL
        // resource, so the test follows any change to that resource.
        assertEquals(activity.getString(R.string.preferences_about_play_store_url), store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
