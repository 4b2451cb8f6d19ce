/*
 * Wraps the injected WorkManager in a new SyncConfigScheduler on each get(); the scheduler is
 * built only after the WorkManager is checked for null, which throws NullPointerException naming
 * the parameter.
 */
package app.di.providers;

import androidx.work.WorkManager;
import app.backgroundjob.scheduler.SyncConfigScheduler;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerFactory implements Factory {
    public final Provider<WorkManager> workManagerProvider;

    public WorkManagerFactory(Provider<WorkManager> workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        WorkManager workManager = this.workManagerProvider.get();
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        // No scheduler is cached here, so two get() calls yield two schedulers, each holding the
        // WorkManager its provider returned for that call.
        SyncConfigScheduler syncConfigScheduler = new SyncConfigScheduler(workManager);
        CoroutineUtils.checkNotNull(syncConfigScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return syncConfigScheduler;
    }
}
