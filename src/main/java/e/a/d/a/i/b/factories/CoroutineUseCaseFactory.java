/*
 * Builds a TimeFrameViewModel around a DispatcherProvider. Each get() asks the provider again and
 * returns a distinct view model.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.result.dispatch.DispatcherProvider;
import app.thread.hottest.timeframe.TimeFrameViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineUseCaseFactory implements Factory<TimeFrameViewModel> {
    /**
     * The only dependency. The constructor only stores it, so the provider is not called until
     * get() runs.
     */
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public CoroutineUseCaseFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProviderProvider;
    }

    @Override
    public TimeFrameViewModel get() {
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        // A null from the provider throws here, and no view model is made.
        Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        TimeFrameViewModel viewModel = new TimeFrameViewModel(coroutineDispatcherProvider);
        CoroutineUtils.checkNotNullFromProvides(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
