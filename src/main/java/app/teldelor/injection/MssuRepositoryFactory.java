/*
 * Dagger Factory for the Mssu repository. Each get call takes one instance from each of the four
 * providers and builds a new MssuRepositoryImpl, then runs the not-null check before returning it
 * as Object.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.auth.navigation.NextScreenMapper;
import app.auth.navigation.ScreenActionMapper;
import app.teldelor.data.MssuLocalDataStore;
import app.teldelor.data.MssuRemoteDataStore;
import app.teldelor.data.MssuRepositoryImpl;

public final class MssuRepositoryFactory implements Factory {
  public final Provider<MssuLocalDataStore> localDataStore;

  public final Provider<MssuRemoteDataStore> remoteDataStore;

  public final Provider<NextScreenMapper> dataOutputToScreenMapper;

  public final Provider<ScreenActionMapper> errorMapper;

  public MssuRepositoryFactory(
      Provider<MssuLocalDataStore> localDataStore,
      Provider<MssuRemoteDataStore> remoteDataStore,
      Provider<NextScreenMapper> dataOutputToScreenMapper,
      Provider<ScreenActionMapper> errorMapper) {
    this.localDataStore = localDataStore;
    this.remoteDataStore = remoteDataStore;
    this.dataOutputToScreenMapper = dataOutputToScreenMapper;
    this.errorMapper = errorMapper;
  }


  @Override
  public Object get() {
    // No caching here: every call builds a new repository. Provider results are passed in the
    // constructor's order: local store, remote store, screen mapper, error mapper.
    MssuRepositoryImpl repository = new MssuRepositoryImpl(localDataStore.get(), remoteDataStore.get(), dataOutputToScreenMapper.get(), errorMapper.get());
    // Throws with this message if the value is null.
    CoroutineUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
