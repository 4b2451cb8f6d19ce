/*
 * Supplies the remote data store for Lorlaza data, combining a Retrofit service, a Counters
 * helper, three mappers and a Moshi instance. The six providers are held as public final fields
 * and read only in get(), once each per call, so the factory itself holds no built objects.
 */
package app.teldelor.injection;

import com.app.presentation.main.util.NullChecks;
import app.remote.LorlazaRemoteDataStoreImpl;
import app.remote.LorlazaRetrofitService;
import e.a.p.counters.Counters;
import app.teldelor.mapping.LorlazaHomeMapper;
import app.teldelor.mapping.LorlazaSubscriptionMapper;
import app.teldelor.mapping.VoidResponseMapper;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a LorlazaRemoteDataStoreImpl from six injected providers. Nothing is cached here, so each
 * get() call yields a new data store.
 */
public final class LorlazaRepositoryProvider implements Factory {

  public final Provider<LorlazaRetrofitService> retrofitService;

  public final Provider<Counters> counterHeaderUtils;

  public final Provider<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapper;

  public final Provider<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapper;

  public final Provider<VoidResponseMapper> lorlazaApiErrorMapper;

  public final Provider<Moshi> moshi;

  /**
   * Only stores the providers. None is called here, so creating this factory builds none of the
   * dependencies, and a failing provider shows up only on the first get().
   */
  public LorlazaRepositoryProvider(Provider<LorlazaRetrofitService> retrofitService,
      Provider<Counters> counterHeaderUtils,
      Provider<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapper,
      Provider<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapper,
      Provider<VoidResponseMapper> lorlazaApiErrorMapper, Provider<Moshi> moshi) {
    this.retrofitService = retrofitService;
    this.counterHeaderUtils = counterHeaderUtils;
    this.lorlazaHomeApiRepresentationMapper = lorlazaHomeApiRepresentationMapper;
    this.lorlazaSubscriptionApiRepresentationMapper = lorlazaSubscriptionApiRepresentationMapper;
    this.lorlazaApiErrorMapper = lorlazaApiErrorMapper;
    this.moshi = moshi;
  }

  @Override
  public Object get() {
    // Each provider is asked once per call. The results are passed in the positional order the
    // LorlazaRemoteDataStoreImpl constructor takes them.
    LorlazaRemoteDataStoreImpl instance =
        new LorlazaRemoteDataStoreImpl(retrofitService.get(), counterHeaderUtils.get(),
            lorlazaHomeApiRepresentationMapper.get(), lorlazaSubscriptionApiRepresentationMapper.get(),
            lorlazaApiErrorMapper.get(), moshi.get());
    // The checked object comes straight from a constructor call and so is never null here; any
    // failure in get() comes from the provider calls above or from the constructor.
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
