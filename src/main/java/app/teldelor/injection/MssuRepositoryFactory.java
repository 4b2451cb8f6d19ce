package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.auth.navigation.NextScreenMapper;
import app.auth.navigation.ScreenActionMapper;
import app.teldelor.data.MssuLocalDataStore;
import app.teldelor.data.MssuRemoteDataStore;
import app.teldelor.data.MssuRepositoryImpl;

/**
 * Builds a new MssuRepositoryImpl on every get() call. Nothing is kept between calls, so each
 * caller receives its own instance.
 */
public final class MssuRepositoryFactory implements r.b.b {
  public final s.a.a<MssuLocalDataStore> localDataStore;

  public final s.a.a<MssuRemoteDataStore> remoteDataStore;

  public final s.a.a<NextScreenMapper> dataOutputToScreenMapper;

  public final s.a.a<ScreenActionMapper> errorMapper;

  public MssuRepositoryFactory(
      s.a.a<MssuLocalDataStore> localDataStore,
      s.a.a<MssuRemoteDataStore> remoteDataStore,
      s.a.a<NextScreenMapper> dataOutputToScreenMapper,
      s.a.a<ScreenActionMapper> errorMapper) {
    this.localDataStore = localDataStore;
    this.remoteDataStore = remoteDataStore;
    this.dataOutputToScreenMapper = dataOutputToScreenMapper;
    this.errorMapper = errorMapper;
  }


  @Override
  public Object get() {
    // All four dependencies are fetched again on each call and passed in constructor order: local
    // store, remote store, screen mapper, error mapper.
    MssuRepositoryImpl repository = new MssuRepositoryImpl(localDataStore.get(), remoteDataStore.get(), dataOutputToScreenMapper.get(), errorMapper.get());
    CoroutineUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
