package app.di.providers;

import app.notification.work.WorkManagerHolder;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import q.i0.t_2;
import t.p.c.i;

public final class WorkManagerBridgeProvider implements Factory {

  public final Provider<t_2> workManagerProvider;

  public WorkManagerBridgeProvider(
      Provider<t_2> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public Object get() {
    t_2 workManager = workManagerProvider.get();
    i.e(workManager, "workManager");
    // Each call wraps the t_2 returned by workManagerProvider in a new WorkManagerHolder.
    WorkManagerHolder workManagerHolder = new WorkManagerHolder(workManager);
    CoroutineUtils.checkNotNull(workManagerHolder, "Cannot return null from a non-@Nullable @Provides method");
    return workManagerHolder;
  }
}
