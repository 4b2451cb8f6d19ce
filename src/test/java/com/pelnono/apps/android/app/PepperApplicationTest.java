package com.pelnono.apps.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/** The newer app's start: the manifest's Application, injected by its component, opens the database and posts the device. */
@RunWith(AppStart.StandInRunner.class)
public class PepperApplicationTest {

    @Test
    public void startSharesTheInjectedDatabaseAndPostsTheDevice() throws Exception {
        PepperApplication application = ApplicationProvider.getApplicationContext();
        assertSame(application.getDatabase(), BaseApplication.sharedDatabase);
        // The work that the start enqueues runs in the app's process: the stand-in holds the device that it posts.
        String device = "/device?hardware_id=" + AppUtils.getDeviceId(application.getContentResolver());
        JsonObject posted = null;
        for (int i = 0; i < 500 && (posted == null || !posted.has("platform")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            posted = StandInSession.get(device).getAsJsonObject();
        }
        assertEquals("android", posted.get("platform").getAsString());
    }
}
