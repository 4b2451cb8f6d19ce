package app.di.providers;

import app.scheduling.WorkDependencies;
import app.common.coroutine.CoroutineUtils;
import app.result.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;
import q.i0.t_2;
import t.p.c.i;

public final class WorkSchedulerProvider implements Factory {

  public final Provider<t_2> workManagerProvider;
  public final Provider<Clock> timeProviderProvider;

  public WorkSchedulerProvider(Provider<t_2> workManagerProvider,
      Provider<Clock> timeProviderProvider) {
    this.workManagerProvider = workManagerProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public Object get() {
    t_2 workManager = workManagerProvider.get();
    Clock timeProvider = timeProviderProvider.get();
    i.e(workManager, "workManager");
    i.e(timeProvider, "timeProvider");
    // Combines the t_2 from workManagerProvider with the Clock; each call builds a new
    // WorkDependencies from the current provider results.
    WorkDependencies workDependencies = new WorkDependencies(workManager, timeProvider);
    CoroutineUtils.checkNotNull(workDependencies, "Cannot return null from a non-@Nullable @Provides method");
    return workDependencies;
  }
}
