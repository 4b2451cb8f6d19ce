/*
 * Wires the notification repository to six collaborators, each from its own injected provider: a
 * local store, a remote store, a preference store, a message source and two mappers. The
 * constructor only records the providers. They are read inside get(), so an exception from any
 * provider surfaces when a repository is requested, not when this factory is built.
 */
package app.teldelor.injection;

import data.lorlaza.LorlazaRepositoryImpl;
import data.lorlaza.MessageSource;
import lorlaza.source.mapper.ActionMapper;
import lorlaza.source.mapper.LorlazaMapper;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a LorlazaRepositoryImpl. Each get() call asks all six providers once and returns a new
 * repository.
 */
public final class LorlazaNotificationsRepositoryProvider implements Factory {

  public final Provider<LorlazaRepositoryImpl.LocalDataStore> localDataStore;

  public final Provider<LorlazaRepositoryImpl.RemoteDataStore> remoteDataStore;

  public final Provider<ActionMapper> lorlazaRemoteDataSourceToRepositoryErrorMapper;

  public final Provider<LorlazaRepositoryImpl.PreferenceLocalDataStore> preferenceLocalDataStore;

  public final Provider<LorlazaMapper> lorlazaMessageToLorlazaRawMessageMapper;

  /**
   * Holds a MessageSource, which the repository receives as its fourth argument, right after the
   * preference store.
   */
  public final Provider<MessageSource> lorlazaNotificationsSubscriptionPreferencesLocalDataStore;

  public LorlazaNotificationsRepositoryProvider(
      Provider<LorlazaRepositoryImpl.LocalDataStore> localDataStore,
      Provider<LorlazaRepositoryImpl.RemoteDataStore> remoteDataStore,
      Provider<ActionMapper> lorlazaRemoteDataSourceToRepositoryErrorMapper,
      Provider<LorlazaRepositoryImpl.PreferenceLocalDataStore> preferenceLocalDataStore,
      Provider<LorlazaMapper> lorlazaMessageToLorlazaRawMessageMapper,
      Provider<MessageSource> lorlazaNotificationsSubscriptionPreferencesLocalDataStore) {
    this.localDataStore = localDataStore;
    this.remoteDataStore = remoteDataStore;
    this.lorlazaRemoteDataSourceToRepositoryErrorMapper = lorlazaRemoteDataSourceToRepositoryErrorMapper;
    this.preferenceLocalDataStore = preferenceLocalDataStore;
    this.lorlazaMessageToLorlazaRawMessageMapper = lorlazaMessageToLorlazaRawMessageMapper;
    this.lorlazaNotificationsSubscriptionPreferencesLocalDataStore = lorlazaNotificationsSubscriptionPreferencesLocalDataStore;
  }

  @Override
  public Object get() {
    // Providers are resolved into locals in field order before anything is built, so an exception
    // from an earlier provider means later providers are never asked.
    LorlazaRepositoryImpl.LocalDataStore local = localDataStore.get();
    LorlazaRepositoryImpl.RemoteDataStore remote = remoteDataStore.get();
    ActionMapper errorMapper = lorlazaRemoteDataSourceToRepositoryErrorMapper.get();
    LorlazaRepositoryImpl.PreferenceLocalDataStore preferences = preferenceLocalDataStore.get();
    LorlazaMapper messageMapper = lorlazaMessageToLorlazaRawMessageMapper.get();
    MessageSource subscriptionPreferences = lorlazaNotificationsSubscriptionPreferencesLocalDataStore.get();
    // The repository constructor takes its arguments in a different order than the fields are
    // declared: local, remote, preferences, subscription preferences, then the error mapper and
    // the message mapper last. Follow the constructor's order, not the field order, when editing
    // this call.
    LorlazaRepositoryImpl instance = new LorlazaRepositoryImpl(local, remote, preferences,
        subscriptionPreferences,
        errorMapper,
        messageMapper);
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
