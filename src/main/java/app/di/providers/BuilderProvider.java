/*
 * Supplies an AppWorkerFactory that wraps a WorkerComponent.Builder from the injected provider.
 * get() fetches the builder, rejects null through the Kotlin parameter check, and constructs a new
 * factory on each call.
 */
package app.di.providers;

import com.dalrelia.apps.android.backgroundjob.AppWorkerFactory;
import app.common.coroutine.CoroutineUtils;
import worker.WorkerComponent;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class BuilderProvider implements Factory {

  public final Provider<WorkerComponent.Builder> builderProvider;

  public BuilderProvider(Provider<WorkerComponent.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public Object get() {
    WorkerComponent.Builder builder = builderProvider.get();
    Intrinsics.checkNotNullParameter(builder, "builder");
    // WorkManagerProvider in this package takes an AppWorkerFactory of this type to configure
    // WorkManager.
    AppWorkerFactory workerFactory = new AppWorkerFactory(builder);
    CoroutineUtils.checkNotNull(workerFactory, "Cannot return null from a non-@Nullable @Provides method");
    return workerFactory;
  }
}
