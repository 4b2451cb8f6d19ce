package app.di.providers;

import app.core.platform.base.backgroundjob.AppWorkerFactory;
import app.common.coroutine.CoroutineUtils;
import worker.WorkerComponent;
import dagger.internal.Factory;
import javax.inject.Provider;
import t.p.c.i;

public final class BuilderProvider implements Factory {

  public final Provider<WorkerComponent.Builder> builderProvider;

  public BuilderProvider(Provider<WorkerComponent.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    WorkerComponent.Builder builder = builderProvider.get();
    i.e(builder, "builder");
    // The factory is handed the WorkerComponent.Builder itself, not a built component, and a new
    // factory is made per call.
    AppWorkerFactory workerFactory = new AppWorkerFactory(builder);
    CoroutineUtils.checkNotNull(workerFactory, "Cannot return null from a non-@Nullable @Provides method");
    return workerFactory;
  }
}
