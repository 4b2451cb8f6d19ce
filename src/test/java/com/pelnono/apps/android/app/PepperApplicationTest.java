package com.pelnono.apps.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.core.BaseApplication;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The newer app's start: the manifest's Application, injected by its component, opens the database and schedules the device post. */
@RunWith(RobolectricTestRunner.class)
public class PepperApplicationTest {

    @Test
    public void startSharesTheInjectedDatabaseAndSchedulesTheDevicePost() throws Exception {
        PepperApplication application = ApplicationProvider.getApplicationContext();
        assertSame(application.getDatabase(), BaseApplication.sharedDatabase);
        List<WorkInfo> work = WorkManager.getInstance(application).getWorkInfosForUniqueWork("PostDeviceWorkName").get();
        assertEquals(1, work.size());
    }
}
