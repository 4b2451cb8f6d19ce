/*
 * Checks three cached lists of the core against a local HttpServer that answers each REST path
 * with a fixed JSON body, or with status 500 and an empty object while serverFails is set.
 * startServer registers the paths, starts the server and configures the core against it through
 * ThreadModelRepositoryTest.configureCore, so the repositories' requests reach this server. Each
 * load helper passes a callback that raises a one-element done flag and then waits with waitFor
 * until the flag is raised. The tests then count the stored rows through each repository's
 * countAll.
 */
package com.belnerex.launchpad.core.repositories;

import static org.junit.Assert.assertEquals;
import static com.belnerex.launchpad.OldScreens.waitFor;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The events, the hottest periods and the likers of comments are fetched from the older REST API (a server on this
 * machine) and stored through Ollie; a refresh that fails keeps what was stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedListsRefreshTest {
    /**
     * Each body wraps one record in a data array with an empty messages object, so one successful
     * load stores exactly one row; the two liker bodies name different users so that each
     * comment's path gives its own liker.
     */
    private static final String EVENTS = "{\"data\": [{\"event_id\": 3, \"title\": \"Black Friday\"}], \"messages\": {}}";
    private static final String PERIODS = "{\"data\": [{\"hottest_period_id\": 2, \"name\": \"Week\", \"days\": 7}], \"messages\": {}}";
    private static final String LIKER_5 = "{\"data\": [{\"user_id\": 5, \"username\": \"anna\"}], \"messages\": {}}";
    private static final String LIKER_6 = "{\"data\": [{\"user_id\": 6, \"username\": \"ben\"}], \"messages\": {}}";

    private HttpServer server;
    /**
     * The test thread writes this flag and the server's handler thread reads it; volatile makes
     * the switch visible to every request that follows it.
     */
    private volatile boolean serverFails;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which configureCore reads back through
        // getAddress; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/rest_api/v2/events", EVENTS);
        serve("/rest_api/v2/configuration/timelines", PERIODS);
        serve("/rest_api/v2/comment/1500/likers", LIKER_5);
        serve("/rest_api/v2/comment/500/likers", LIKER_6);
        server.start();
        // The core is configured only after every context exists and the server runs, so the first
        // request of a test finds its path.
        ThreadModelRepositoryTest.configureCore(server);
    }

    private void serve(String path, String data) {
        server.createContext(path, exchange -> {
            // While serverFails is set, every path answers 500 with "{}" whatever its data; the
            // length sent in the header is the byte count of the UTF-8 body.
            byte[] body = (serverFails ? "{}" : data).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(serverFails ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        // Stops at once, with no delay for open exchanges, so each test binds a new server on a
        // new port.
        server.stop(0);
    }

    @Test
    public void failedRefreshKeepsStoredEvents() throws Exception {
        loadEvents();
        assertEquals(1L, CoreController.getEventModelRepository().countAll(EventModel.class));

        // The first load stored the one event of EVENTS; from here the forced refresh gets a 500,
        // and the count must still be 1, so a failed refresh may not clear the stored events.
        serverFails = true;
        loadEvents();

        assertEquals(1L, CoreController.getEventModelRepository().countAll(EventModel.class));
    }

    @Test
    public void failedRefreshKeepsStoredPeriods() throws Exception {
        loadHottestPeriods();
        assertEquals(1L, CoreController.getHottestPeriodRepository().countAll(HottestPeriod.class));

        // As with the events: one period stored by the first load must survive the refresh that
        // answers 500.
        serverFails = true;
        loadHottestPeriods();

        assertEquals(1L, CoreController.getHottestPeriodRepository().countAll(HottestPeriod.class));
    }

    /** User 5 likes comment 1500 and user 6 comment 500: both likes are kept. */
    @Test
    public void likersOfTwoCommentsAreBothKept() throws Exception {
        // Both loads use REPLACE; a count of 2 shows that replacing the likers of comment 500 left
        // the liker of comment 1500 in place.
        loadLikers(1500L);
        loadLikers(500L);

        assertEquals(2L, CoreController.getUserCommentLikerRepository().countAll(UserCommentLiker.class));
    }

    /** A forced refresh, waited for until the request has succeeded or failed. */
    private void loadEvents() throws Exception {
        final boolean[] done = {false};
        CoreController.getEventModelRepository().loadEvents(ApplicationProvider.getApplicationContext(), true,
                new Repository.LoadModelListCallback<EventModel>() {
                    @Override
                    public void onLoaded(List<EventModel> models, WorkStats<EventModel> stats, List<ErrorModel> errors, boolean fromCache) {
                        // Answers read from the cache don't end the wait, so the helper returns
                        // only after the server's answer has been handled.
                        if (!fromCache) done[0] = true;
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        done[0] = true;
                    }
                });
        // waitFor's result is not checked here; the tests' assertions on the stored counts decide
        // the outcome.
        waitFor(null, () -> done[0]);
    }

    /** A forced refresh, waited for until the request has succeeded or failed. */
    private void loadHottestPeriods() throws Exception {
        final boolean[] done = {false};
        CoreController.getHottestPeriodRepository().loadHottestPeriods(true, ApplicationProvider.getApplicationContext(),
                doneOnAnswer(done));
        waitFor(null, () -> done[0]);
    }

    /** A forced load of the comment's likers, waited for until the request has succeeded or failed. */
    private void loadLikers(long commentId) throws Exception {
        final boolean[] done = {false};
        CoreController.getUserCommentLikerRepository().loadCommentLikers(ApplicationProvider.getApplicationContext(), commentId,
                true, ApiRepository.RequestDirection.REPLACE, null, doneOnAnswer(done));
        waitFor(null, () -> done[0]);
    }

    /** A loader callback that sets done[0] once the request has succeeded or failed. */
    private static <T extends Model> Repository.CreateLoaderCallback<T> doneOnAnswer(final boolean[] done) {
        return new Repository.CreateLoaderCallback<T>() {
            @Override
            public void onLoaded(Context context, ResultQuery query, WorkStats<T> stats, List<ErrorModel> errors,
                                 Pagination pagination, ApiRepository.RequestDirection direction,
                                 boolean canLoadPrevious, boolean canLoadNext, boolean fromCache) {
                // The answer to the request comes with the second flag set.
                if (canLoadNext) done[0] = true;
            }

            @Override
            public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction) {
                // An error also ends the wait, so a refresh that fails returns normally and the
                // caller goes on to check the stored count.
                done[0] = true;
            }
        };
    }
}
