package app.di.providers;

import android.content.Context;
import app.core.platform.base.backgroundjob.AppWorkerFactory;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import q.i0.b;
import q.i0.w.k;
import t.p.c.i;

public final class WorkManagerProvider implements Factory {

  public final Provider<Context> contextProvider;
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
    i.e(context, "context");
    i.e(appWorkerFactory, "appWorkerFactory");
    // builder.a is assigned before new b(builder), so the configuration is made from a builder
    // already holding appWorkerFactory.
    b.a builder = new b.a();
    builder.a = appWorkerFactory;
    b configuration = new b(builder);
    i.d(configuration, "Configuration.Builder()\n…ory)\n            .build()");
    // k.d gets the configuration before k.c is asked for the instance; both use the same context,
    // and this repeats on every get().
    k.d(context, configuration);
    k workManager = k.c(context);
    i.d(workManager, "WorkManager.getInstance(context)");
    CoroutineUtils.checkNotNull(workManager, "Cannot return null from a non-@Nullable @Provides method");
    return workManager;
  }
}
