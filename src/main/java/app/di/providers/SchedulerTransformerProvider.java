/*
 * Assembles an AnalyticsHelper from a WorkDependencies, an AnalyticsEventMapper and a
 * DispatcherProvider, each from its own injected provider. get() fetches the three in that order,
 * null-checks them in the same order, and passes them to the constructor in that order, producing
 * a new helper per call.
 */
package app.di.providers;

import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsHelper;
import app.scheduling.WorkDependencies;
import app.common.coroutine.CoroutineUtils;
import app.result.dispatch.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulerTransformerProvider implements Factory {

  /**
   * Yields a WorkDependencies, the type WorkSchedulerProvider produces; it becomes the helper's
   * first argument.
   */
  public final Provider<WorkDependencies> schedulerProvider;
  /**
   * Yields the second constructor argument, an AnalyticsEventMapper.
   */
  public final Provider<AnalyticsEventMapper> transformerProvider;
  public final Provider<DispatcherProvider> dispatcherProviderProvider;

  public SchedulerTransformerProvider(
      Provider<WorkDependencies> schedulerProvider,
      Provider<AnalyticsEventMapper> transformerProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.schedulerProvider = schedulerProvider;
    this.transformerProvider = transformerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public Object get() {
    WorkDependencies scheduler = schedulerProvider.get();
    AnalyticsEventMapper transformer = transformerProvider.get();
    DispatcherProvider coroutineDispatcherProvider = dispatcherProviderProvider.get();
    // All three gets run before any check, so a null is reported only after every provider has
    // been called.
    Intrinsics.checkNotNullParameter(scheduler, "scheduler");
    Intrinsics.checkNotNullParameter(transformer, "transformer");
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    AnalyticsHelper analyticsHelper = new AnalyticsHelper(scheduler, transformer, coroutineDispatcherProvider);
    CoroutineUtils.checkNotNull(analyticsHelper, "Cannot return null from a non-@Nullable @Provides method");
    return analyticsHelper;
  }
}
