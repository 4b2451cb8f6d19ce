/*
 * Runs ClearCacheTask's loadInBackground on a thread of its own, as its loader would. The task
 * must answer with the very Bundle it was built with, which then holds arg:status 1.
 */
package app.forum.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheTaskTest {

    @Test
    public void clearsTheImageCacheThroughBaseTaskAndAnswersWithItsExtras() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Bundle extras = new Bundle();
        ClearCacheTask task = new ClearCacheTask(context, extras);

        // As a loader runs it: off the main thread, which Glide requires to clear its disk cache.
        FutureTask<Object> load = new FutureTask<>(task::loadInBackground);
        new Thread(load).start();
        // Waits at most 30 seconds, so a blocked cache clear fails the test instead of hanging it.
        Object answer = load.get(30, TimeUnit.SECONDS);

        // assertSame checks identity: the status read below comes from the passed extras
        // themselves.
        assertSame(extras, answer);
        assertEquals(1, extras.getInt("arg:status"));
    }
}
