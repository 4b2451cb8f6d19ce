/*
 * Supplies the Mssu remote data store, built from a Retrofit service, a response validator, two
 * mappers, Moshi, a StartupStep and a StringProvider. All seven providers are read once per get()
 * call, in field order, and their results feed a new MssuRemoteDataStoreImpl, so nothing is cached
 * between calls.
 */
package app.teldelor.injection;

import e.a.d.a.sync.pagination.StartupStep;
import com.app.presentation.main.util.NullChecks;
import app.remote.MssuRemoteDataStoreImpl;
import app.remote.MssuRetrofitService;
import app.teldelor.mapping.MssuApiMapper;
import app.teldelor.mapping.MssuValidationMapper;
import e.a.p.strings.StringProvider;
import e.a.p.validation.MssuApiRepresentationValidator;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuRepositoryProvider implements Factory {

  public final Provider<MssuRetrofitService> mssuRetrofitService;

  public final Provider<MssuApiRepresentationValidator> mssuApiResponseRepresentationValidator;

  public final Provider<MssuApiMapper> mssuApiRepresentationMapper;

  public final Provider<MssuValidationMapper> mssuApiErrorMapper;

  public final Provider<Moshi> moshi;

  /**
   * Only the result of getName() on this step is passed on, and it is read once, when the store is
   * built.
   */
  public final Provider<StartupStep> thirdPartyNotificationHandler;

  public final Provider<StringProvider> firebaseUtilsBridge;

  public MssuRepositoryProvider(Provider<MssuRetrofitService> mssuRetrofitService,
      Provider<MssuApiRepresentationValidator> mssuApiResponseRepresentationValidator,
      Provider<MssuApiMapper> mssuApiRepresentationMapper,
      Provider<MssuValidationMapper> mssuApiErrorMapper, Provider<Moshi> moshi,
      Provider<StartupStep> thirdPartyNotificationHandler,
      Provider<StringProvider> firebaseUtilsBridge) {
    this.mssuRetrofitService = mssuRetrofitService;
    this.mssuApiResponseRepresentationValidator = mssuApiResponseRepresentationValidator;
    this.mssuApiRepresentationMapper = mssuApiRepresentationMapper;
    this.mssuApiErrorMapper = mssuApiErrorMapper;
    this.moshi = moshi;
    this.thirdPartyNotificationHandler = thirdPartyNotificationHandler;
    this.firebaseUtilsBridge = firebaseUtilsBridge;
  }

  @Override
  public Object get() {
    MssuRetrofitService service = mssuRetrofitService.get();
    MssuApiRepresentationValidator validator = mssuApiResponseRepresentationValidator.get();
    MssuApiMapper apiMapper = mssuApiRepresentationMapper.get();
    MssuValidationMapper errorMapper = mssuApiErrorMapper.get();
    Moshi moshiInstance = moshi.get();
    // The step is resolved here but used only through getName() below. If the provider returned
    // null, that call would throw a NullPointerException before the store is built.
    StartupStep notificationHandler = thirdPartyNotificationHandler.get();
    StringProvider bridge = firebaseUtilsBridge.get();
    // Arguments follow the constructor's order. The step's name sits sixth, between the Moshi
    // instance and the StringProvider, and the StringProvider comes last.
    MssuRemoteDataStoreImpl instance = new MssuRemoteDataStoreImpl(service,
        validator, apiMapper,
        errorMapper, moshiInstance, notificationHandler.getName(), bridge);
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
