/*
 * Supplies a new RemoteErrorToDataStoreErrorMapper on each get() and needs no inputs.
 * InstanceHolder keeps a single provider instance that callers can share.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.RemoteErrorToDataStoreErrorMapper;
import dagger.internal.Factory;

public final class LorlazaProvider implements Factory {

  public static final class InstanceHolder {
    public static final LorlazaProvider INSTANCE = new LorlazaProvider();
  }

  @Override
  public Object get() {
    // Nothing is cached, so two calls return two different mapper objects.
    RemoteErrorToDataStoreErrorMapper remoteErrorToDataStoreErrorMapper = new RemoteErrorToDataStoreErrorMapper();
    CoroutineUtils.checkNotNull(remoteErrorToDataStoreErrorMapper, "Cannot return null from a non-@Nullable @Provides method");
    return remoteErrorToDataStoreErrorMapper;
  }
}
