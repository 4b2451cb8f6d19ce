/*
 * Checks that the full-screen image screen stays open and shows its image view when the intent
 * carries an image URL extra, and that it finishes at once when the extra is absent.
 */
package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.pelando.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenImageActivityTest {

    @Test
    public void opensWithAnImageUrlAndClosesWithout() {
        // The URL names a loopback address, so the test needs no outside network. Only the extra's
        // presence matters here, not whether the image loads.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FullscreenImageActivity.class)
                .putExtra("com.belnerex.pelando.extra:image_url", "http://127.0.0.1:9/image.png");
        FullscreenImageActivity activity = Robolectric.buildActivity(FullscreenImageActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.image));
        assertFalse(activity.isFinishing());

        Intent empty = new Intent(ApplicationProvider.getApplicationContext(), FullscreenImageActivity.class);
        assertTrue(Robolectric.buildActivity(FullscreenImageActivity.class, empty).setup().get().isFinishing());
    }
}
