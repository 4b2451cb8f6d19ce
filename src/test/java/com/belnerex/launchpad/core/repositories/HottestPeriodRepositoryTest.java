package com.belnerex.launchpad.core.repositories;

import static org.junit.Assert.assertEquals;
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
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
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

/** The hottest periods are fetched from the older REST API (a server on this machine) and stored through Ollie. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HottestPeriodRepositoryTest {
    private static final String PERIODS = "{\"data\": [{\"hottest_period_id\": 2, \"name\": \"Week\", \"days\": 7}], \"messages\": {}}";

    private HttpServer server;
    private volatile boolean serverFails;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest_api/v2/configuration/timelines", exchange -> {
            byte[] body = (serverFails ? "{}" : PERIODS).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(serverFails ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The process's start creates the provider that opens the database.
        Robolectric.setupContentProvider(LaunchpadProvider.class, "com.belnerex.pelando.launchpad");
        Context context = ApplicationProvider.getApplicationContext();
        CurrencyHelpers.CurrencyHelper currencyHelper = CurrencyHelperProvider.getCurrencyHelper(context);
        RestApi api = new RestApi(new OkHttpClient(), "", "", "key", "secret", "test",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/rest_api/v2", false,
                () -> { }, currencyHelper, new TaggedCallbackManager(), "device");
        CoreController.configure(context, api, new ThreadedBus(), PreferenceManager.getDefaultSharedPreferences(context),
                currencyHelper, BuildConfig.APPLICATION_ID, false, false, true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void failedRefreshKeepsStoredPeriods() throws Exception {
        loadHottestPeriods();
        assertEquals(1L, CoreController.getHottestPeriodRepository().countAll(HottestPeriod.class));

        serverFails = true;
        loadHottestPeriods();

        assertEquals(1L, CoreController.getHottestPeriodRepository().countAll(HottestPeriod.class));
    }

    /** A forced refresh, waited for until the request has succeeded or failed. */
    private void loadHottestPeriods() throws Exception {
        final boolean[] done = {false};
        CoreController.getHottestPeriodRepository().loadHottestPeriods(true, ApplicationProvider.getApplicationContext(),
                new Repository.CreateLoaderCallback<HottestPeriod>() {
                    @Override
                    public void onLoaded(Context context, ResultQuery query, WorkStats<HottestPeriod> stats, List<ErrorModel> errors,
                                         Pagination pagination, ApiRepository.RequestDirection direction,
                                         boolean canLoadPrevious, boolean canLoadNext, boolean fromCache) {
                        // The answer to the request comes with the second flag set.
                        if (canLoadNext) done[0] = true;
                    }

                    @Override
                    public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction) {
                        done[0] = true;
                    }
                });
        for (long end = System.currentTimeMillis() + 15000; !done[0] && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
