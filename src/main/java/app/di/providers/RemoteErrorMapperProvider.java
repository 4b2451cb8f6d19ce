/*
 * Builds a VoidResponseMapperImpl around the RemoteErrorMapper that the injected provider returns.
 * get() fetches the error mapper, rejects null with the Kotlin parameter check, and wraps it in a
 * new response mapper. Whether the error mapper is shared or new is up to its supplier.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.RemoteErrorMapper;
import app.teldelor.mapping.VoidResponseMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteErrorMapperProvider implements Factory {

  /**
   * Called on every get() for the inner mapper.
   */
  public final Provider<RemoteErrorMapper> remoteErrorMapperProvider;

  public RemoteErrorMapperProvider(Provider<RemoteErrorMapper> remoteErrorMapperProvider) {
    this.remoteErrorMapperProvider = remoteErrorMapperProvider;
  }

  @Override
  public Object get() {
    RemoteErrorMapper remoteErrorToRemoteDataStoreErrorMapper = remoteErrorMapperProvider.get();
    Intrinsics.checkNotNullParameter(remoteErrorToRemoteDataStoreErrorMapper, "remoteErrorToRemoteDataStoreErrorMapper");
    VoidResponseMapperImpl voidResponseMapper = new VoidResponseMapperImpl(remoteErrorToRemoteDataStoreErrorMapper);
    CoroutineUtils.checkNotNull(voidResponseMapper, "Cannot return null from a non-@Nullable @Provides method");
    return voidResponseMapper;
  }
}
