/*
 * Combines a WorkManager and a Clock from two injected providers into a WorkDependencies object.
 * get() queries both providers, null-checks the WorkManager first and the Clock second, and passes
 * them to the constructor in that order.
 */
package app.di.providers;

import app.scheduling.WorkDependencies;
import app.common.coroutine.CoroutineUtils;
import app.result.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.work.WorkManager;
import kotlin.jvm.internal.Intrinsics;

public final class WorkSchedulerProvider implements Factory {

  public final Provider<WorkManager> workManagerProvider;
  /**
   * Yields the Clock passed as the second constructor argument.
   */
  public final Provider<Clock> timeProviderProvider;

  public WorkSchedulerProvider(Provider<WorkManager> workManagerProvider,
      Provider<Clock> timeProviderProvider) {
    this.workManagerProvider = workManagerProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public Object get() {
    WorkManager workManager = workManagerProvider.get();
    Clock timeProvider = timeProviderProvider.get();
    // Both providers have run before either check, so a null Clock is found only after the
    // WorkManager was already fetched.
    Intrinsics.checkNotNullParameter(workManager, "workManager");
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    // Combines the WorkManager from workManagerProvider with the Clock; each call builds a new
    // WorkDependencies from the current provider results.
    WorkDependencies workDependencies = new WorkDependencies(workManager, timeProvider);
    CoroutineUtils.checkNotNull(workDependencies, "Cannot return null from a non-@Nullable @Provides method");
    return workDependencies;
  }
}
