/*
 * Builds an AnalyticsEventTransmissionWorker for injection from four providers: a Context,
 * WorkerParameters, an EventDataSource and an AnalyticsTransmitter. The constructor only stores
 * the providers and resolves nothing. Each get() call resolves all four again and constructs a
 * separate worker with new.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics2.AnalyticsTransmitter;
import app.analytics2.EventDataSource;
import app.common.coroutine.CoroutineUtils;

import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventTransmissionWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    public final Provider<EventDataSource> collectorProvider;
    public final Provider<AnalyticsTransmitter> transmitterProvider;

    public AnalyticsEventTransmissionWorkerFactory(Provider<Context> provider, Provider<WorkerParameters> provider2, Provider<EventDataSource> provider3, Provider<AnalyticsTransmitter> provider4) {
        this.contextProvider = provider;
        this.workerParametersProvider = provider2;
        this.collectorProvider = provider3;
        this.transmitterProvider = provider4;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The four values are fetched in the order the worker constructor takes them, so each
        // local maps one to one onto a constructor argument.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        EventDataSource eventDataSource = this.collectorProvider.get();
        AnalyticsTransmitter analyticsTransmitter = this.transmitterProvider.get();
        AnalyticsEventTransmissionWorker analyticsEventTransmissionWorker = new AnalyticsEventTransmissionWorker(context, workerParameters, eventDataSource, analyticsTransmitter);
        // The worker comes from a constructor call, so it is never null here and this check has
        // nothing to reject at this point.
        CoroutineUtils.checkNotNull(analyticsEventTransmissionWorker, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsEventTransmissionWorker;
    }
}
