/*
 * Builds MerchantsActivity from a plain intent on the application context through Robolectric's
 * full lifecycle, then checks that it has set up an action bar and a fragment.
 */
package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantsActivityTest {

    @Test
    public void opensFromItsIntentWithToolbarAndMerchantsFragment() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MerchantsActivity.class);
        MerchantsActivity activity = Robolectric.buildActivity(MerchantsActivity.class, intent).setup().get();

        assertTrue(activity.getSupportActionBar() != null);
        // The lookup is by tag, so the test passes only if the activity adds its fragment under
        // exactly this string.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MerchantsFragment"));
    }
}
