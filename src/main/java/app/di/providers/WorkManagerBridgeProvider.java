/*
 * Supplies a WorkManagerHolder around the WorkManager from the injected provider. get() fetches
 * the manager and rejects null with the Kotlin parameter check before wrapping it.
 */
package app.di.providers;

import app.notification.work.WorkManagerHolder;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.work.WorkManager;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerBridgeProvider implements Factory {

  /**
   * Whether every holder sees the same WorkManager depends on this provider; WorkManagerProvider
   * returns WorkManager.getInstance for its context.
   */
  public final Provider<WorkManager> workManagerProvider;

  public WorkManagerBridgeProvider(
      Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public Object get() {
    WorkManager workManager = workManagerProvider.get();
    Intrinsics.checkNotNullParameter(workManager, "workManager");
    // Each call wraps the WorkManager returned by workManagerProvider in a new WorkManagerHolder.
    WorkManagerHolder workManagerHolder = new WorkManagerHolder(workManager);
    CoroutineUtils.checkNotNull(workManagerHolder, "Cannot return null from a non-@Nullable @Provides method");
    return workManagerHolder;
  }
}
