/*
 * Initialises WorkManager with a custom configuration whose worker factory is the injected
 * AppWorkerFactory, then returns the process WorkManager instance. get() fetches the context and
 * the factory, null-checks both, builds the Configuration, calls initialize, and only then calls
 * getInstance, so the manager it returns uses that factory.
 */
package app.di.providers;

import android.content.Context;
import com.dalrelia.apps.android.backgroundjob.AppWorkerFactory;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerProvider implements Factory {

  public final Provider<Context> contextProvider;
  /**
   * Supplies the worker factory that WorkManager uses to create workers once it is configured
   * here.
   */
  public final Provider<AppWorkerFactory> workerFactoryProvider;

  public WorkManagerProvider(Provider<Context> contextProvider,
      Provider<AppWorkerFactory> workerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    AppWorkerFactory appWorkerFactory = workerFactoryProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appWorkerFactory, "appWorkerFactory");
    Configuration configuration = new Configuration.Builder().setWorkerFactory(appWorkerFactory).build();
    Intrinsics.checkNotNullExpressionValue(configuration, "Configuration.Builder()\n…ory)\n            .build()");
    // initialize must come before getInstance for the configuration to take effect. WorkManager
    // accepts initialize only once per process, so callers must ensure this get() runs at most
    // once per process.
    WorkManager.initialize(context, configuration);
    WorkManager workManager = WorkManager.getInstance(context);
    Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(context)");
    CoroutineUtils.checkNotNull(workManager, "Cannot return null from a non-@Nullable @Provides method");
    return workManager;
  }
}
