package com.pelnono.backroundjobs.worker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import analytics.report.AnalyticsEventReportRepository;
import analytics.report.ShareThreadUseCaseImpl;
import analytics.report.VisitThreadUseCaseImpl;
import app.data.analyticseventreport.AnalyticsEventReportRepositoryImpl;
import app.di.providers.MoshiFactory;
import app.di.providers.RetrofitClientFactory;
import app.di.providers.RetrofitConverterFactory;
import app.remote.AnalyticsEventReportRemoteDataStoreImpl;
import app.remote.AnalyticsEventReportRetrofitService;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.squareup.moshi.Moshi;
import e.a.d.a.i.b.factories.PostShareThreadWorkerFactory;
import e.a.d.a.i.b.factories.PostVisitThreadWorkerFactory;
import java.util.UUID;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import retrofit2.Retrofit;
import retrofit2.Converter;
import standin.api.ApiStandIn;

/**
 * The workers that report a shared and a visited thread, created by their factories and run by
 * WorkManager; the reports go through the use cases, the repository and the Retrofit service to the
 * API stand-in, which answers a report with no content (the services read their reply as Void data).
 */
/** Runs on a plain Application: it sets up WorkManager itself, with the workers' own factories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsReportWorkersTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // WorkManager runs work only in the app's default process, whose name Android gives the
        // application's info (the package's name); Robolectric leaves it null, and the work would
        // stay ENQUEUED ("a secondary process").
        context.getApplicationInfo().processName = context.getPackageName();
        String baseUrl = ApiStandIn.start();
        // The app's JSON set-up: its Moshi (with the adapters for Void, raw JSON and errors) in the converter.
        Moshi moshi = (Moshi) new MoshiFactory(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new,
                RawJsonAdapter::new).get();
        Converter.Factory converter = (Converter.Factory) new RetrofitConverterFactory(() -> moshi).get();
        Retrofit retrofit = new RetrofitClientFactory(() -> baseUrl, OkHttpClient::new, () -> converter,
                JsonStringConverterFactory::new).get();
        AnalyticsEventReportRepository repository = new AnalyticsEventReportRepositoryImpl(
                new AnalyticsEventReportRemoteDataStoreImpl(retrofit.create(AnalyticsEventReportRetrofitService.class)));
        WorkerFactory factory = new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context appContext, String name, WorkerParameters parameters) {
                if (name.equals(PostShareThreadWorker.class.getName())) {
                    return new PostShareThreadWorkerFactory(() -> appContext, () -> parameters,
                            () -> new ShareThreadUseCaseImpl(repository)).get();
                }
                return (ListenableWorker) new PostVisitThreadWorkerFactory(() -> appContext, () -> parameters,
                        () -> new VisitThreadUseCaseImpl(repository)).get();
            }
        };
        // This test's own WorkManager, with the workers' factories: the Application of an earlier test may
        // have initialized the process's WorkManager already.
        Configuration configuration = new Configuration.Builder().setWorkerFactory(factory)
                .setExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    private WorkInfo.State run(Class<? extends ListenableWorker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request);
        UUID id = request.getId();
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            WorkInfo info = workManager.getWorkInfoById(id).get();
            // A refused report asks for a retry: the work goes back to ENQUEUED with an attempt counted.
            if (info != null && (info.getState().isFinished()
                    || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0)) {
                return info.getState();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the work did not run");
    }

    @Test
    public void aSharedAndAVisitedThreadAreReported() throws Exception {
        Data share = new Data.Builder().putString("ocular_context_as_string", "{\"screen_name\":\"thread\"}")
                .putLong("event_date", 1_700_000_000_000L).putLong("thread_id", 101).putString("package_id", "com.example.chat").build();
        assertEquals(WorkInfo.State.SUCCEEDED, run(PostShareThreadWorker.class, share));

        Data visit = new Data.Builder().putString("ocular_context", "{\"screen_name\":\"thread\"}")
                .putLong("event_date", 1_700_000_000_000L).putLong("thread_id", 101).build();
        assertEquals(WorkInfo.State.SUCCEEDED, run(PostVisitThreadWorker.class, visit));

        // A visit of a thread that the server doesn't have is refused: the worker asks for a retry.
        Data unknownThread = new Data.Builder().putAll(visit).putLong("thread_id", 999).build();
        assertEquals(WorkInfo.State.ENQUEUED, run(PostVisitThreadWorker.class, unknownThread));
    }
}
