/*
 * Supplies a ValidationErrorStateMapper that wraps the RemoteErrorMapper from the injected
 * provider. Each get() asks the provider once and builds a new wrapper, so this factory never
 * hands the same mapper instance to two callers.
 */
package app.teldelor.injection;

import com.app.presentation.main.util.NullChecks;
import app.teldelor.mapping.RemoteErrorMapper;
import app.teldelor.mapping.ValidationErrorStateMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteDataStoreErrorMapperProvider implements Factory {

  public final Provider<RemoteErrorMapper> remoteErrorToRemoteDataStoreErrorMapper;

  public RemoteDataStoreErrorMapperProvider(
      Provider<RemoteErrorMapper> remoteErrorToRemoteDataStoreErrorMapper) {
    this.remoteErrorToRemoteDataStoreErrorMapper = remoteErrorToRemoteDataStoreErrorMapper;
  }

  @Override
  public Object get() {
    ValidationErrorStateMapper instance = new ValidationErrorStateMapper(
        remoteErrorToRemoteDataStoreErrorMapper.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
