package app.action.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.api.ApiStandIn;

/** The thread list sync, run as its loader runs it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThreadListSyncTaskTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aPartialResyncOfTheListOfAllDealsRuns() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
        // The list of all deals (type 0, no group, no user) is stored first: its selection is empty.
        Bundle list = new Bundle();
        list.putLong("arg:thread_type_id", 0L);
        assertEquals(1, ((Bundle) load(new ThreadListTask(context, list)::loadInBackground)).getInt("arg:status"));
        Bundle partial = new Bundle(list);
        partial.putLong("arg:partial_after", Long.MAX_VALUE);
        partial.putLong("arg:partial_not_after", 1L);
        assertEquals(1, ((Bundle) load(new ThreadListSyncTask(context, partial)::loadInBackground)).getInt("arg:status"));
    }

    /** Off the main thread, where Room may be used. */
    private static Object load(Callable<Object> task) throws Exception {
        FutureTask<Object> load = new FutureTask<>(task);
        new Thread(load).start();
        return load.get(60, TimeUnit.SECONDS);
    }
}
