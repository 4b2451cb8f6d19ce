/*
 * Runs ConfigSyncTask's loadInBackground on a worker thread, then reads the shared database
 * directly to check what the sync stored. It first points the api.base.url system property at the
 * URL that ApiStandIn.start() returns. For each of sections 1 and 2, the group_lists rows under
 * the key from ThreadQueries.buildUserKey must be groups 1, 2 and 3, in group_lists_order. Last,
 * it runs SmileysConfigTask and CountryConfigTask together on another thread and expects both
 * execute calls to answer 1.
 */
package app.action.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import app.core.BaseApplication;
import app.messaging.query.ThreadQueries;
import app.tasks.CountryConfigTask;
import app.tasks.SmileysConfigTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.api.ApiStandIn;

/** The configuration sync that MainActivity starts, run as its loader runs it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTaskTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void theSectionsGroupListsAreStoredUnderTheirKeys() throws Exception {
        // The property is set before the task is created, so the task's requests go to the base
        // URL that ApiStandIn.start() returns.
        System.setProperty("api.base.url", ApiStandIn.start());
        // As the loader runs it: off the main thread, where Room may be used.
        FutureTask<Object> load = new FutureTask<>(new ConfigSyncTask(context, new Bundle())::loadInBackground);
        new Thread(load).start();
        // get waits at most 60 seconds, so a hang fails the test with a TimeoutException instead
        // of blocking the run; the loader's answer is a Bundle.
        Bundle result = (Bundle) load.get(60, TimeUnit.SECONDS);
        assertEquals(1, result.getInt("arg:status"));
        // Both sections must end up with the same ordered groups.
        for (long section : new long[]{1L, 2L}) {
            List<Long> groupIds = new ArrayList<>();
            // The list id column holds the key built from the section, so the query binds that
            // same key. ORDER BY makes the comparison below depend on the stored order.
            try (Cursor cursor = BaseApplication.sharedDatabase.query(
                    "SELECT group_lists_group_id FROM group_lists WHERE group_lists_list_id = ? ORDER BY group_lists_order",
                    new Object[]{ThreadQueries.buildUserKey(new StringBuilder(), section)})) {
                while (cursor.moveToNext()) {
                    groupIds.add(cursor.getLong(0));
                }
            }
            // For example, groups stored in the order 2, 1, 3 would fail here even though the same
            // ids are present.
            assertEquals(Arrays.asList(1L, 2L, 3L), groupIds);
        }
        // The bundled smileys and countries configurations (assets) parse and apply (1; 2 on a failure).
        FutureTask<List<Integer>> bundled = new FutureTask<>(() -> Arrays.asList(
                new SmileysConfigTask(context).execute(), new CountryConfigTask(context).execute()));
        // Both execute calls run on this one thread, smileys first, so a failure shows as a 2 in
        // its own slot of the list.
        new Thread(bundled).start();
        assertEquals(Arrays.asList(1, 1), bundled.get(60, TimeUnit.SECONDS));
    }
}
