/*
 * Tests the thread repository against a local HttpServer that records each request's URI and
 * always answers with the two threads of THREADS. configureCore, shared with
 * CachedListsRefreshTest, registers the database's content provider, builds a RestApi aimed at the
 * server's port and hands it to CoreController.configure, so the repositories taken from
 * CoreController talk to this server. loadThreadsFetchesAndStoresThem starts a forced load, idles
 * the main looper until a callback brings stats, then checks the request count, the loaded threads
 * and the stored rows. eachThreadKeepsItsEvent runs that whole test as its setup before it looks
 * up events.
 */
package com.belnerex.launchpad.core.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.junkdrawer.CurrencyHelpers;
import com.belnerex.launchpad.BuildConfig;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.database.LaunchpadProvider;
import com.belnerex.launchpad.core.events.ThreadedBus;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.rest.RestApi;
import com.belnerex.launchpad.core.rest.TaggedCallbackManager;
import com.belnerex.launchpad.utils.CurrencyHelperProvider;
import com.squareup.okhttp.OkHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A thread list is fetched from the older REST API (a server on this machine) and stored through Ollie,
 * with the core set up as the older version's Application sets it up (CoreController.configure).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadModelRepositoryTest {
    /**
     * Thread 7's temperature has a fraction and thread 8's is a whole number, so both number forms
     * are parsed; each thread lists one event by id, and cursors is sent empty.
     */
    private static final String THREADS = "{\"data\": ["
            + "{\"thread_id\": 7, \"title\": \"Cheap coffee\", \"temperature_rating\": 120.5, \"events\": [{\"event_id\": 1001}]},"
            + "{\"thread_id\": 8, \"title\": \"Cheap tea\", \"temperature_rating\": 80, \"events\": [{\"event_id\": 1}]}],"
            + " \"cursors\": {}, \"messages\": {}}";

    private HttpServer server;
    /**
     * Filled on the server's handler thread for every request; the test reads its size after the
     * wait loop ends.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest_api/v2/thread", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = THREADS.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        configureCore(server);
    }

    /** Sets the core up against the server, as the older version's process and Application do. */
    static void configureCore(HttpServer server) {
        // The process's start creates the provider that opens the database.
        Robolectric.setupContentProvider(LaunchpadProvider.class, "com.belnerex.pelando.launchpad");
        Context context = ApplicationProvider.getApplicationContext();
        CurrencyHelpers.CurrencyHelper currencyHelper = CurrencyHelperProvider.getCurrencyHelper(context);
        // The base URL ends in /rest_api/v2 on the bound port, so a repository path such as
        // /thread reaches the context registered in startServer.
        RestApi api = new RestApi(new OkHttpClient(), "", "", "key", "secret", "test",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/rest_api/v2", false,
                () -> { }, currencyHelper, new TaggedCallbackManager(), "device");
        // The repositories get their API, a ThreadedBus, the default shared preferences and the
        // currency helper built above from this call.
        CoreController.configure(context, api, new ThreadedBus(), PreferenceManager.getDefaultSharedPreferences(context),
                currencyHelper, BuildConfig.APPLICATION_ID, false, false, true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loadThreadsFetchesAndStoresThem() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Takes the first sort order offered, so getSortOrders must return at least one for these
        // flags.
        SortOrder order = SortOrder.getSortOrders(context, true, false).get(0);
        final List<WorkStats<ThreadModel>> loaded = new ArrayList<>();
        CoreController.getThreadModelRepository().loadThreads(null, null, null, null, order, true, true,
                ApiRepository.RequestDirection.REPLACE, null, context, true,
                new Repository.CreateLoaderCallback<ThreadModel>() {
                    @Override
                    public void onLoaded(Context context, ResultQuery query, WorkStats<ThreadModel> stats, List<ErrorModel> errors,
                                         Pagination pagination, ApiRepository.RequestDirection direction,
                                         boolean canLoadPrevious, boolean canLoadNext, boolean fromCache) {
                        // Calls without stats are not counted, so only an answer that carries
                        // stats ends the wait below.
                        if (stats != null) loaded.add(stats);
                    }

                    @Override
                    public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction) {
                        fail("request failed: " + errors);
                    }
                });
        // Waits at most 15 seconds; each pass idles the main looper so that callbacks posted to it
        // can run, then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 15000; loaded.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // One request shows the load went to the server once; the size of 2 and the two stored
        // rows match the two threads of THREADS, and thread 7 keeps the title it was sent with.
        assertEquals(1, requests.size());
        assertEquals(1, loaded.size());
        assertEquals(2, loaded.get(0).a().size());
        ThreadModel stored = CoreController.getThreadModelRepository().getThread(7L);
        assertNotNull(stored);
        assertEquals("Cheap coffee", stored.getTitle());
        assertEquals(2L, CoreController.getThreadModelRepository().countAll(ThreadModel.class));
    }

    /** Thread 7 with event 1001 and thread 8 with event 1: each keeps its own link to its event. */
    @Test
    public void eachThreadKeepsItsEvent() throws Exception {
        // Runs the whole first test, server answer and assertions included, as the setup for this
        // one.
        loadThreadsFetchesAndStoresThem();

        assertEquals(1, CoreController.getEventModelRepository().findByEventId(7L).size());
        assertEquals(1, CoreController.getEventModelRepository().findByEventId(8L).size());
    }
}
