/*
 * Works as a reflection-based injector: the constructor fills maps from classes, type names and
 * class names to providers, and resolve answers a request from those maps, then from Retrofit, the
 * database's DAO accessors, a TypeImpl class or the type's one public constructor. The providers
 * registered in the constructor run only when a request comes, so one binding may rely on another
 * registered further down. injectMembers fills an object's @Inject fields through resolve. Screens
 * are dispatched by class name to factories whose injectors call injectMembers with the app's or
 * an activity subcomponent's DispatchingAndroidInjector. Objects wrapped in DoubleCheck are made
 * once on first use; everything else is made anew on each request.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.room.RoomDatabase;
import app.di.providers.BuilderProvider;
import app.di.providers.NotificationManagerProvider;
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker;
import e.a.d.a.i.b.factories.NotificationHelperFactory;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.pelnono.database.PepperDatabase;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieManager;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.navigation.adapter.OnBindItemListener;
import app.navigation.adapter.ThresholdPolicy;
import javax.inject.Inject;
import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.attribution.AttributionLogger;
import app.attribution.AttributionLoggerImpl;
import app.analytics.AnalyticsHelper;
import app.analytics.DefaultAnalyticsEventMapper;
import app.account.AccountStore;
import app.di.providers.AnalyticsKeyProvider;
import app.di.providers.ClientConfigProvider;
import app.di.providers.ConfigStringFactory;
import app.di.providers.ContextHelperProvider;
import app.di.providers.MoshiFactory;
import app.di.providers.OAuthConsumerFactory;
import app.di.providers.OAuthProvider;
import app.di.providers.OkHttpClientProvider;
import app.di.providers.RetrofitClientFactory;
import app.di.providers.RetrofitConverterFactory;
import com.belnerex.pelando.R;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;
import app.di.providers.CookieManagerFactory;
import app.di.providers.DatabaseProvider;
import androidx.room.RoomDatabase;
import app.data.dao.LorlazaMessageDao;
import app.di.providers.PreferencesWrapperProvider;
import app.di.providers.WorkManagerBridgeProvider;
import app.log.LogTree;
import app.viewmodel.base.MapViewModelFactory;
import e.a.d.a.sync.pagination.StartupStep;
import app.notification.work.WorkManagerHolder;
import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;
import app.result.SystemClock2;
import app.result.dispatch.DefaultDispatcherProvider;
import app.scheduling.WorkDependencies;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import kotlinx.coroutines.CoroutineScope;
import app.messaging.query.ThreadQueries;
import app.share.api.ActivityLifecycleListener;
import app.share.api.ExternalLinkHandler;
import app.share.api.NavigationHandler;
import app.privacy2.GetUserZalleTorHaveBeenGivenUseCaseImpl;
import app.privacy2.UserPrivacyChoiceSetter;
import app.privacy2.UserZalleTorRepository;
import app.result.Clock;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import worker.WorkerComponent;

/**
 * The app's component, built once by BaseApplication.applicationInjector with the values of the
 * build and the device. It makes the app-wide objects through the factories in app.di (one
 * instance each for the component's life) and injects them into the Application; the activities,
 * fragments, services and receivers that ask are injected through its androidInjector.
 */
public final class AppComponent implements AndroidInjector<DaggerApplication> {

    /**
     * Handed unchanged to GetUserZalleTorHaveBeenGivenUseCaseImpl each time that binding makes
     * one.
     */
    static final int TRACKERS_VERSION = 1;

    public final Application application;
    public final String googleServerClientId;
    /**
     * Read by the Retrofit factory through a supplier, so Retrofit's base URL is whatever was
     * passed to the constructor.
     */
    public final String baseUrl;
    public final String impressionDealAdUnitId;
    public final String contentDealAdUnitId;
    /**
     * versionName, packageName, density, sdkVersion and deviceModel reach the ConfigStringFactory
     * interceptor in interceptors() through suppliers, once the client is built.
     */
    public final String versionName;
    public final String packageName;
    public final float density;
    public final int sdkVersion;
    public final String deviceModel;
    /**
     * Given to the AnalyticsKeyProvider interceptor, the first one that the client runs.
     */
    public final String deviceId;
    /**
     * Bound as StartupStep; every request for that class gets this same object.
     */
    public final StartupStep pushNotificationHandler;

    /**
     * Always the Application itself, so a Context resolved by its class is the application
     * context, never an activity.
     */
    public final Provider<Context> contextProvider;
    /**
     * DoubleCheck makes the database once, on the first get(), and hands back that instance
     * afterwards; the DAO bindings below all go through it.
     */
    public final Provider<PepperDatabase> databaseProvider;
    public final Provider<CookieManager> cookieManagerProvider;
    public final Provider<WorkerFactory> workerFactoryProvider;
    public final Provider<WorkManager> workManagerProvider;
    public final Provider<WorkManagerHolder> workManagerHolderProvider;
    public final Provider<AttributionLogger> attributionLoggerProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<Retrofit> retrofitProvider;
    /**
     * Assigned last in the constructor, after injectorFactoriesByName holds all the screen
     * factories that the dispatching injector reads.
     */
    public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    @SuppressWarnings("unchecked")
    public AppComponent(Application application, String googleServerClientId, String baseUrl,
                        String impressionDealAdUnitId, String contentDealAdUnitId, String versionName,
                        String packageName, float density, int sdkVersion, String deviceModel, String deviceId,
                        StartupStep pushNotificationHandler) {
        this.application = application;
        this.googleServerClientId = googleServerClientId;
        this.baseUrl = baseUrl;
        this.impressionDealAdUnitId = impressionDealAdUnitId;
        this.contentDealAdUnitId = contentDealAdUnitId;
        this.versionName = versionName;
        this.packageName = packageName;
        this.density = density;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
        this.pushNotificationHandler = pushNotificationHandler;

        contextProvider = () -> application;
        // The preference wrappers are made only when the database is first needed, as part of that
        // one-time call.
        databaseProvider = DoubleCheck.provider(new DatabaseProvider(contextProvider,
                new PreferencesWrapperProvider(() -> new ApplicationPreferences(application),
                        () -> new PepperPreferences(application))));
        // One CookieManager for the component; the OkHttp client reads it through this same
        // provider.
        cookieManagerProvider = DoubleCheck.provider(new CookieManagerFactory(new ContextHelperProvider(contextProvider)::get));
        // The workers are made by the app's AppWorkerFactory through this component's WorkerComponent.
        workerFactoryProvider = DoubleCheck.provider(() -> (WorkerFactory) new BuilderProvider(WorkerComponentBuilder::new).get());
        // Order matters: the worker factory is set on the configuration before initialize, so
        // WorkManager makes workers through this component's WorkerComponentBuilder.
        workManagerProvider = DoubleCheck.provider(() -> {
            Configuration.Builder configuration = new Configuration.Builder();
            configuration.setWorkerFactory(workerFactoryProvider.get());
            // Once a process: a host that creates the Application again (Robolectric) keeps the first.
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(application, configuration.build());
            }
            // Returns the process's one WorkManager; if it was initialized before this call, that
            // earlier configuration and its worker factory are the ones in use.
            return WorkManager.getInstance(application);
        });
        // Wraps the same WorkManager, so getting the holder first also initializes WorkManager.
        workManagerHolderProvider = DoubleCheck.provider(
                () -> (WorkManagerHolder) new WorkManagerBridgeProvider(workManagerProvider).get());
        // Its scope is separate from applicationScope below, with its own SupervisorJob on the IO
        // dispatcher, so one failing child does not cancel the logger's other work; building it
        // also gets, and so may initialize, WorkManager.
        attributionLoggerProvider = DoubleCheck.provider(() -> new AttributionLoggerImpl(
                new AnalyticsHelper(new WorkDependencies(workManagerProvider.get(), new SystemClock2()),
                        new DefaultAnalyticsEventMapper(), new DefaultDispatcherProvider()),
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()))));

        // The app's API client: OkHttp with the app's interceptors and cookies, and Retrofit on the
        // base URL with the app's Moshi; the Retrofit services are made from it (resolve).
        okHttpClientProvider = DoubleCheck.provider(() -> (OkHttpClient) new OkHttpClientProvider(this::interceptors, cookieManagerProvider).get());
        // The client comes from okHttpClientProvider, so Retrofit and every other user of
        // OkHttpClient share one client and its interceptors.
        retrofitProvider = DoubleCheck.provider(new RetrofitClientFactory(() -> baseUrl, okHttpClientProvider,
                () -> (Converter.Factory) new RetrofitConverterFactory(new MoshiFactory(ApiErrorRepresentationJsonAdapterFactory::new,
                        VoidJsonAdapter::new, RawJsonAdapter::new)).get(), JsonStringConverterFactory::new));

        // bind only stores the provider; nothing is made until a request, and binding the same
        // class again replaces the earlier entry.
        bind(Context.class, contextProvider);
        bind(OkHttpClient.class, okHttpClientProvider);
        bind(Retrofit.class, retrofitProvider);
        bind(Application.class, () -> application);
        // PepperDatabase and RoomDatabase resolve to the same instance, so a DAO implementation
        // that asks for a RoomDatabase works on the app's database.
        bind(PepperDatabase.class, databaseProvider);
        // The app's DAOs: those made on the database, and those that its accessors hand out.
        bind(RoomDatabase.class, databaseProvider);
        // Not wrapped in DoubleCheck, so each request builds a new LorlazaMessageDao on the shared
        // database.
        bind(LorlazaMessageDao.class, () -> new LorlazaMessageDao(databaseProvider.get()));
        bind(com.pelnono.presentation.lorlaza.message.adapter.MessageAdapterDelegate.DatePrinterHolder.class, () -> new com.pelnono.presentation.lorlaza.message.adapter.MessageAdapterDelegate.DatePrinterHolder(app.common.coroutine.CoroutineUtils.getTimeFormatter(application)));
        // getDeclaredMethods sees only methods declared on PepperDatabase itself; each abstract
        // one without parameters is taken as a DAO accessor, and its return type is bound to it.
        // If two accessors return the same type, the one met last wins, and getDeclaredMethods
        // returns methods in no set order.
        for (java.lang.reflect.Method accessor : PepperDatabase.class.getDeclaredMethods()) {
            if (Modifier.isAbstract(accessor.getModifiers()) && accessor.getParameterCount() == 0) {
                // The accessor is called on each request; whether it returns one DAO object every
                // time is up to the database's implementation.
                bind((Class<Object>) accessor.getReturnType(), () -> invoke(accessor, databaseProvider.get()));
            }
        }
        bind(CookieManager.class, cookieManagerProvider);
        bind(WorkManager.class, workManagerProvider);
        bind(WorkerFactory.class, workerFactoryProvider);
        bind(WorkManagerHolder.class, workManagerHolderProvider);
        bind(AttributionLogger.class, attributionLoggerProvider);
        bind(StartupStep.class, () -> pushNotificationHandler);
        // The notification markers' tasks hold the app's context weakly, each its own reference.
        bind(WeakReference.class, () -> new WeakReference<Context>(application));
        // The application's scope, for the work that outlives a screen.
        CoroutineScope applicationScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        // Requests for CoroutineScope by class all get this one scope, made eagerly here rather
        // than on first use.
        bind(CoroutineScope.class, () -> applicationScope);
        // The version of the trackers list that the privacy choices are asked for.
        bind(GetUserZalleTorHaveBeenGivenUseCaseImpl.class, () -> new GetUserZalleTorHaveBeenGivenUseCaseImpl(
                (UserZalleTorRepository) resolve(UserZalleTorRepository.class), (Clock) resolve(Clock.class),
                applicationScope, TRACKERS_VERSION, (UserPrivacyChoiceSetter) resolve(UserPrivacyChoiceSetter.class)));
        // The log trees that the Application plants: none.
        bind(Set.class, Collections::<LogTree>emptySet);
        // viewModels is still empty at this line; the view models are added by viewModel(...)
        // further down, and the factory is built only when a screen requests it.
        bind(ViewModelProvider.Factory.class, () -> new MapViewModelFactory(viewModels));
        // The notification poster as the app's services build it (PepperFirebaseMessagingService, ActivitiesSyncTask).
        bind(app.common.coroutine.NotificationPoster.class, () -> new app.common.coroutine.NotificationPoster(androidx.core.app.NotificationManagerCompat.from(application),
                databaseProvider.get().itemDao(), new app.common.coroutine.NotificationAlerts(new app.common.coroutine.NotificationImageLoader(com.bumptech.glide.Glide.with(application))),
                new app.common.coroutine.NotificationChannelResolver(), new app.common.coroutine.PluralFormatter(), new app.preferences.PendingIntentPreferences(application)));
        // The image binder of a screen that asks for one (LogoutActivity's empty state), over the app's Glide.
        bind(app.binding.ImageBinder.class, () -> ((app.binding.ImageBinder.Factory) resolve(app.binding.ImageBinder.Factory.class))
                .create(com.bumptech.glide.Glide.with(application)));
        // The implementations that stand in another package than their type.
        implementation("app.privacy.choices.UserZalleTorLocalStore", "app.account.UserZalleTorLocalStoreImpl");
        // implementation(...) loads both classes now but makes nothing: each request for the type
        // runs resolve on the implementation, so every request gets a new object built through its
        // public constructor, unless the implementation class has a binding of its own.
        implementation("analytics.report.AnalyticsEventReportRepository", "app.data.analyticseventreport.AnalyticsEventReportRepositoryImpl");
        implementation("app.data.analyticseventreport.AnalyticsEventRemoteDataStore", "app.remote.AnalyticsEventReportRemoteDataStoreImpl");
        implementation("analytics.report.NotificationPayloadRepository", "app.data.analyticseventreport.NotificationPayloadRepositoryImpl");
        implementation("app.data.analyticseventreport.NotificationPayloadLocalDataStore", "app.search.history2.NotificationPayloadLocalDataStore");
        // A type or implementation whose name cannot be loaded is only logged, so the type stays
        // unbound and a later request for it falls through to resolve's other rules.
        implementation("app.identification.AuthenticatedUserRemoteStore", "app.remote.AuthenticatedUserRemoteStoreImpl");
        implementation("identification.LogOutStep", "identification.LogOutUseCaseImpl");
        implementation("app.privacy2.UserZalleTorRepository", "app.privacy.choices.UserZalleTorRepositoryImpl");
        // DispatcherProvider resolves to a new DefaultDispatcherProvider on each request, separate
        // from the one built into the attribution logger above.
        implementation("app.result.dispatch.DispatcherProvider", "app.result.dispatch.DefaultDispatcherProvider");
        implementation("app.share.api.BitmapLoaderFactory", "app.navigation2.ImageTransformFactory");
        // Nested classes are written with '$' because Class.forName takes binary names.
        implementation("androidx.recyclerview.widget.DiffUtil$ItemCallback", "app.navigation.adapter.ItemIdDiffCallback");
        // Each list gets its own prefetch policy, which asks for a page once per threshold passed.
        bind(OnBindItemListener.BoundaryCallbacks.class, ThresholdPolicy::new);
        // The thread list's module.
        implementation("app.thread.list.sponsored.SponsoredItemRepository", "app.sponsored.data.SponsoredItemRepositoryImpl");
        implementation("app.sponsored.data.SponsoredItemLocalDataStore", "app.search.history2.SponsoredItemLocalDataStoreImpl");
        implementation("app.listbanner.domain.ListBannerRepository", "app.listbanner.data.ListBannerRepositoryImpl");
        implementation("app.listbanner.data.ListBannerLocalDataStore", "app.search.history2.ListBannerLocalDataStore");
        implementation("app.rating.CardVisibilityRepository", "app.data.eventcache.AnalyticsEventCacheRepository");
        implementation("app.exploration.list.ExplorationItemsUseCase", "app.exploration.list.GetExplorationListUseCaseImpl");
        implementation("app.listbanner.domain.ListBannerListUseCase", "app.listbanner.domain.GetListBannerListUseCaseImpl");
        implementation("app.thread.list.ThreadAnalytics", "app.thread.list.FirebaseThreadAnalytics");
        implementation("ads.config.AdsConfigurationStore", "app.flags.enabled.AlwaysTrueFlag");
        implementation("app.data.eventcache.AnalyticsEventCacheStore", "app.sharedpreferences.AppRatingCardVisibilityConfigurationLocalStoreImpl");
        // genericImplementation binds the class under each interface that it declares itself, so a
        // request whose generic type matches, such as a constructor parameter of that
        // parameterized type, gets a new instance; interfaces of its superclasses are not
        // included.
        genericImplementation("app.thread.list.pinned.RemovePinnedThreadUseCaseImpl");
        genericImplementation("app.thread.list.pinned.GetPinnedThreadListUseCaseImpl");
        genericImplementation("app.thread.list.pinned.AddPinnedThreadUseCaseImpl");
        genericImplementation("app.thread.list.sponsored.UpdateSponsoredThreadUseCaseImpl");
        genericImplementation("app.thread.list.sponsored.DeleteSponsoredThreadListUseCaseImpl");
        genericImplementation("app.thread.list.sponsored.GetSponsoredItemListUseCaseImpl");
        genericImplementation("app.thread.list.sponsored.FetchSponsoredThreadUseCaseImpl");
        // The static method is called on each request, so whether one object is shared is up to
        // ThreadQueries.
        bind(ActivityLifecycleListener.class, ThreadQueries::provideActivityLifecycleListener);
        bind(ExternalLinkHandler.class, ThreadQueries::provideExternalLinkHandler);
        bind(NavigationHandler.class, ThreadQueries::provideNavigationHandler);
        implementation("app.domain.repository.PagedDataSource", "app.data.bririnia.BririniaLocalRepository");
        implementation("app.domain.repository.PagedRepository", "app.domain.repository.CriteriaPagedRepository");
        implementation("app.tracking.AppTracker", "app.navigation2.AnalyticsTracker");
        implementation("app.analytics.AnalyticsEventMapper", "app.analytics.DefaultAnalyticsEventMapper");
        implementation("app.zalletor.ZalleTorActions", "app.zalletor.UserPrivacyAnalyticsHelperImpl");
        implementation("app.analytics.ConsentUpdateHandler", "app.analytics.FirebaseConsentHandler");
        implementation("app.privacy2.TrackersVersionCheck", "app.privacy2.SaveAllUserZalleTorUseCaseImpl");
        implementation("app.postdevice.repository.ScheduleDeviceInfoRemoteDataStore", "app.remote.PostDeviceSchedulerImpl");
        implementation("pepper.thread.ThreadRepository", "app.thread.repository.ThreadRepositoryImpl");
        implementation("com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker$AndroidNotificationRepository", "repository.AndroidNotificationRepositoryImpl");
        // Made without reflection, by NotificationHelperFactory over a NotificationManagerProvider
        // of the context, anew on each request.
        bind(CancelAndroidNotificationWorker.AndroidNotificationManager.class, () -> (CancelAndroidNotificationWorker.AndroidNotificationManager) new NotificationHelperFactory(new NotificationManagerProvider(contextProvider)).get());
        implementation("app.teldelor.data.MssuRemoteDataStore", "app.remote.MssuRemoteDataStoreImpl");
        implementation("app.startup.ScheduleDeviceInfoTransmissionRepository", "app.postdevice.repository.ScheduleDeviceInfoTransmissionRepositoryImpl");
        implementation("app.teldelor.device.DeviceDataRepository", "app.postdevice.repository.DeviceRepositoryImpl");
        implementation("app.postdevice.repository.PostDeviceRemoteDataStore", "app.remote.PostDeviceRemoteDataStoreImpl");
        implementation("app.postdevice.repository.RemoteDataStoreErrorMapper", "app.postdevice.repository.ScheduleStateMapper");
        implementation("app.postdevice.repository.DeviceInfoLocalStore", "app.bridge.datastore.DeviceInfoLocalStoreImpl");
        implementation("app.login.flow.TimerSource", "app.teldelor.data.PreferencesRepositoryImpl");
        implementation("app.teldelor.data.PreferencesLocalStore", "app.account.PreferencesLocalStoreImpl");
        implementation("app.search.section.converter.PlaceholderTypeMapper", "app.search.section.converter.SectionTypeConverter");
        implementation("app.search.section.SearchSectionMapper", "app.search.section.DefaultSearchSectionMapper");
        implementation("app.search.history.repository.SearchHistoryLocalDataStore", "app.search.history2.SearchHistoryLocalDataStoreImpl");
        implementation("app.mapper.CriteriaMapper", "app.mapper.CriteriaMapperImpl");
        implementation("app.data.mapper.DestinationMapper", "app.data.mapper.DestinationToDomainMapper");
        implementation("app.data.mapper.CriteriaMapper", "app.data.mapper.CriteriaToDomainMapper");
        // The Clock that the GetUserZalleTorHaveBeenGivenUseCaseImpl binding above resolves comes
        // from this line, since bindings are read when a request comes, not when they are
        // registered.
        implementation("app.result.Clock", "app.result.SystemClock2");
        implementation("app.privacy.choices.UserPrivacyChoiceCategoryLocalStore", "app.privacy.ZalleTorProvider");
        implementation("app.toggle.FeatureFlag", "app.flags.disabled.AlwaysFalseFlag");
        implementation("app.domain.threadlist.ThreadListRepository", "app.thread.repository.ThreadListRepositoryImpl");
        implementation("app.thread.repository.ThreadRemoteDataStore", "app.remote.ThreadRemoteDataStoreImpl");
        implementation("app.thread.repository.ThreadPreferences", "app.account.SharedPreferencesAdapter");
        // The interceptors' stores: the counters of the answers and the configuration's sync.
        implementation("app.data.eventstats.EventStatsStore", "app.search.history2.ActivityPreferencesRepository");
        implementation("e.a.p.interceptors.ConfigurationSyncScheduler", "app.backgroundjob.scheduler.SyncConfigScheduler");
        implementation("e.a.i.datastore.SettingsDataStore", "app.bridge.datastore.StartTabPrefsBridgeImpl");
        implementation("e.a.i.datastore.SharedPreferencesBridge", "app.bridge.datastore.PepperPrefsBridgeImpl");
        implementation("app.share.api.TrackingHandler", "app.navigation2.LinkNavigator");
        implementation("app.search.data.SearchFetcher", "app.remote.SearchSuggestionRemoteDataStoreImpl");
        implementation("app.search2.SearchSectionSource", "app.search.data.SearchSuggestionRepository");
        implementation("app.data.mapper.TopDisplayMapper", "app.data.mapper.TopDisplayToDomainMapper");
        implementation("app.data.mapper.ExplorationDefinitionMapper", "app.data.mapper.ExplorationDefinitionToDomainMapper");
        implementation("app.data.mapper.DestinationInformationMapper", "app.data.mapper.DestinationInformationToDomainMapper");
        implementation("app.search.data.SearchRepository", "app.inmemorycache.SearchHistoryStore");
        implementation("app.search.mapper.ActionMapper", "app.search.mapper.DefaultActionMapper");
        implementation("app.search.mapper.SectionItemMapper", "app.search.mapper.SearchSectionItemMapper");
        implementation("app.data.dao.SuggestionRepository", "app.data.dao.SearchSuggestionsDaoImpl");
        implementation("app.data.dao.SearchHistoryRepository", "app.main.data.dao.SearchHistoryRepositoryImpl");
        implementation("app.teldelor.mapping.RemoteErrorMapper", "app.teldelor.mapping.RemoteErrorToDataStoreErrorMapper");
        implementation("app.search.SearchActions", "app.search.SearchSuggestionsAnalyticsHelperImpl");
        implementation("app.search.data.SearchCache", "app.search.history2.SearchSuggestionLocalDataStoreImpl");
        implementation("app.search.history3.SearchHistoryRepository", "app.search.history.repository.SearchHistoryRepositoryImpl");
        implementation("app.search.image.ImageModelMapper", "app.search.image.DefaultImageModelMapper");
        implementation("app.search.image.PlaceholderImageMapper", "app.search.image.DefaultPlaceholderImageMapper");
        implementation("app.search.mapper.SectionMapper", "app.search.mapper.SearchSectionMapper");
        implementation("app.search.section.converter.ThumbnailStyleConverter", "app.search.section.converter.SectionThumbnailStyleConverter");
        implementation("app.teldelor.mapping.OcularOnClickEventMapper", "app.teldelor.mapping.DefaultOcularOnClickEventMapper");
        // One registry for the app (UniqueIdProviderFactory leaves the sharing to the scope): the
        // search lists' section and item models take their ids from the same one.
        bind(app.navigation.adapter.StableIdSource.class, DoubleCheck.provider(app.navigation.adapter.StableIdRegistry::new));
        // One mascot store for the app, as the header interceptor fills the one that the screens' view models read.
        bind(app.data.bririnia.BririniaLocalDataStore.class, DoubleCheck.provider(app.inmemorycache.BririniaLocalDataStoreImpl::new));
        implementation("app.feed.FeedRepository", "data.lorlaza.LorlazaRepositoryImpl");
        implementation("data.lorlaza.LorlazaRepositoryImpl$LocalDataStore", "app.search.history2.LorlazaLocalDataStore");
        implementation("data.lorlaza.LorlazaRepositoryImpl$RemoteDataStore", "app.remote.LorlazaRemoteDataStoreImpl");
        // Two types can share one implementation class; each request for either still makes its
        // own PreferencesLocalStoreImpl.
        implementation("data.lorlaza.LorlazaRepositoryImpl$PreferenceLocalDataStore", "app.account.PreferencesLocalStoreImpl");
        implementation("data.lorlaza.MessageSource", "app.account.LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl");
        implementation("lorlaza.source.mapper.ActionMapper", "lorlaza.source.mapper.LorlazaActionMapper");
        implementation("lorlaza.source.mapper.LorlazaMapper", "lorlaza.source.mapper.LorlazaModelMapper");
        implementation("app.lorlaza.subscription.usecase.SubscriptionStateChanger", "app.lorlaza.subscription.usecase.GetLorlazaMessagesUseCaseImpl");
        implementation("app.lorlaza.subscription.usecase.LorlazaMessagesUseCaseContract", "app.lorlaza.subscription.usecase.LorlazaMessagesRepositoryAdapter");
        implementation("app.lorlaza.message.mapper.RawMessageToMessageMapper", "app.lorlaza.message.mapper.RichTextMessageMapper");
        implementation("app.presentation.lorlaza.AnalyticsTracker", "app.presentation.lorlaza.FirebaseAnalyticsTracker");
        implementation("app.presentation.mapper.ActionMapper", "app.presentation.mapper.DefaultActionMapper");
        implementation("app.presentation.mapper.ArticleMapper", "app.presentation.mapper.SpannableArticleMapper");
        implementation("app.presentation.mapper.ItemMapper", "app.presentation.mapper.DefaultItemMapper");
        implementation("app.presentation.mapper.SourceMapper", "app.presentation.mapper.DefaultSourceMapper");
        // viewModel(...) stores a provider for each class; a class that cannot be loaded is only
        // logged, and the factory then has no entry for it.
        viewModel("app.bririnia.BririniaViewModel");
        viewModel("app.teldelor.viewmodel.MssuViewModel");
        viewModel("app.thread.list.ThreadListViewModel");
        // TimeoutViewModel is made through its constructor by resolve; DealsTabsFragment asks for
        // it at activity scope, so it shares the instance that the activity's ViewModelStore
        // keeps.
        viewModel("app.navigation.TimeoutViewModel");
        viewModel("app.zalletor.UserZalleTorViewModel");
        viewModel("app.presentation.lorlaza.LorlazaViewModel");
        viewModel("app.search.history.SearchHistoryViewModel");
        viewModel("app.search.SearchSuggestionsViewModel");
        viewModel("app.thread.hottest.timeframe.TimeFrameViewModel");
        viewModel("app.logout.LogoutViewModel");
        // The account part's bindings (sign-up and log-in), where they are in the build.
        createIfPresent("app.teldelor.injection.AccountBindings", this);

        // The screens, services and receivers that ask for injection, each with its factory (the
        // hosts of fragments get a subcomponent whose injector also knows their fragments).
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.MainActivity", new AppProviderForMainActivity(this));
        // contribute casts at lookup time, so a provider whose object is not an
        // AndroidInjector.Factory fails only when that class is injected; a name registered twice
        // keeps the later factory.
        contribute(injectorFactoriesByName, "com.pelnono.presentation.userprivacychoices.UserZalleTorActivity", new AppProviderForUserZalleTorActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.GroupDiscussionsActivity", new AppProviderForGroupDiscussionsActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.GroupDealsActivity", new AppProviderForGroupDealsActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.MerchantActivity", new AppProviderForMerchantActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.PreferenceActivity", new AppProviderForPreferenceActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.presentation.search.SearchActivity", new AppProviderForSearchActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.presentation.search.history.SearchHistoryActivity", new AppProviderForSearchHistoryActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.presentation.thread.ThreadListActivity", new AppProviderForThreadListActivity(this));
        // Binding::new makes a plain app-level factory: the screen gets the bindings and the app's
        // injector, with no map of its own for fragments.
        contribute(injectorFactoriesByName, "com.pelnono.presentation.logout.LogoutActivity", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.DealThreadActivity", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.ClearanceDealsDescriptionActivity", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.DiscussionThreadActivity", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.FeedbackThreadActivity", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.presentation.mssu.MssuActivity", new AppProviderForMssuActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity", new AppProviderForAndroidNotificationDispatchActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.activity.PepperNotificationsActivity", new AppProviderForPepperNotificationsActivity(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.app.service.QuickReplyService", new AppProviderForQuickReplyService(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver", new AppProviderForShareThreadBroadcastReceiver(this));
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver", Binding::new);
        contribute(injectorFactoriesByName, "com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver", Binding::new);
        contribute(injectorFactoriesByName, "app.teldelor.fragment.LoginConfirmationFragment", new AppProviderForLoginConfirmationFragment(this));
        // Two fragment names share one provider class, each with its own instance.
        contribute(injectorFactoriesByName, "app.teldelor.fragment.SignupStartFragment", new AppProviderForStartFragments(this));
        contribute(injectorFactoriesByName, "app.teldelor.fragment.LoginStartFragment", new AppProviderForStartFragments(this));
        contribute(injectorFactoriesByName, "app.teldelor.fragment.RegulationAcceptanceFragment", new AppProviderForRegulationAcceptanceFragment(this));
        contribute(injectorFactoriesByName, "app.teldelor.fragment.SignupConfirmationFragment", new AppProviderForSignupConfirmationFragment(this));
        contribute(injectorFactoriesByName, "com.pelnono.presentation.thread.ThreadListFragment", new AppProviderForThreadListFragment(this));
        contribute(injectorFactoriesByName, "app.thread.hottest.timeframe.TimeFrameSheet", new AppProviderForTimeFrameSheet(this));
        contribute(injectorFactoriesByName, "app.thread.tabs.DiscussionThreadsFragment", new AppProviderForDiscussionThreadsFragment(this));
        contribute(injectorFactoriesByName, "app.thread.tabs.GroupThreadsFragment", new AppProviderForGroupThreadsFragment(this));
        contribute(injectorFactoriesByName, "app.ui.merchant.MerchantThreadsFragment", new AppProviderForMerchantThreadsFragment(this));
        contribute(injectorFactoriesByName, "app.search.history.SearchHistoryFragment", new AppProviderForSearchHistoryFragment(this));
        contribute(injectorFactoriesByName, "app.zalletor.UserZalleTorFragment", new AppProviderForUserZalleTorFragment(this));
        contribute(injectorFactoriesByName, "app.zalletor.UserZalleTorOptionsFragment", new AppProviderForUserZalleTorOptionsFragment(this));
        contribute(injectorFactoriesByName, "app.presentation.lorlaza.LorlazaFragment", new LorlazaFactory(this));
        contribute(injectorFactoriesByName, "app.preferences2.AppNotificationsSettingsFragment", new SettingsFactory(this));
        contribute(injectorFactoriesByName, "app.preferences2.PepperNotificationsSettingsFragment", new NotificationFactory(this));
        // One dispatching injector for the component; it looks factories up by the injected
        // object's class name, and dagger.android's inject throws for a class with no entry.
        androidInjectorProvider = DoubleCheck.provider(() -> dispatching(injectorFactoriesByName));
    }

    /** The interceptors that the app's interceptor providers make whose parts are in the build yet. */
    static final String[] INTERCEPTORS = {"e.a.p.interceptors.BririniaHeaderInterceptor",
            "e.a.p.interceptors.ConfigurationChangeInterceptor", "e.a.p.interceptors.UnreadNotificationInterceptor"};

    /**
     * The interceptors of the app's client, in the order that they run: the hardware id and the user
     * agent, the interceptors that ask the server for its headers, the OAuth signing with the signed-in
     * user's tokens, and the logging.
     */
    Set<Interceptor> interceptors() {
        // LinkedHashSet keeps the order of insertion, which is the order in which the client gets
        // them, and drops an interceptor equal to one already added.
        Set<Interceptor> interceptors = new LinkedHashSet<>();
        interceptors.add((Interceptor) new AnalyticsKeyProvider(() -> deviceId).get());
        interceptors.add(new ConfigStringFactory(() -> packageName, () -> versionName, () -> sdkVersion, () -> deviceModel, () -> density).get());
        // Each optional interceptor is resolved in turn, and one that fails is logged and skipped
        // so the rest still go in. Example: if only UnreadNotificationInterceptor loads, the set
        // holds three entries before the OAuth one is added.
        for (String name : INTERCEPTORS) {
            try {
                // Only ClassNotFoundException and IllegalStateException are caught, the latter
                // covering resolve's missing bindings and failed constructors; any other exception
                // from resolve stops the client from being built.
                interceptors.add((Interceptor) resolve(Class.forName(name)));
            } catch (ClassNotFoundException | IllegalStateException e) {
                android.util.Log.w("AppComponent", "No " + name + ": " + e.getMessage());
            }
        }
        // The key and secret are read from string resources whenever OAuthProvider calls these
        // suppliers, not once here.
        OAuthProvider consumer = new OAuthProvider(() -> application.getString(R.string.api_consumer_key),
                () -> application.getString(R.string.api_consumer_secret));
        // Each call of the account supplier makes a new AccountStore on the application.
        interceptors.add(new OAuthConsumerFactory(() -> (OkHttpOAuthConsumer) consumer.get(), () -> new AccountStore(application)).get());
        interceptors.add((Interceptor) ClientConfigProvider.InstanceHolder.INSTANCE.get());
        return interceptors;
    }

    /** The app-wide objects that the @Inject fields of the screens ask for, by their type. */
    public final Map<Class<?>, Provider<?>> bindings = new HashMap<>();
    /**
     * Field initializers like these run before the constructor's body even though they are written
     * below it, so the maps exist when the constructor fills them. Its keys are typeKey strings,
     * checked before bindings by resolve(type, genericType).
     */
    public final Map<String, Provider<?>> genericBindings = new HashMap<>();

    /** The view models that the ViewModelProvider.Factory of the screens creates, by their class. */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();

    /** The injector factories of the app's level, by the class name of what they inject. */
    public final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesByName = new HashMap<>();

    public <T> void bind(Class<T> type, Provider<? extends T> provider) {
        bindings.put(type, provider);
    }

    /**
     * Takes Provider<Object> so that the same helper fills both the app's map and each
     * subcomponent's byName; the cast to a factory waits until each lookup.
     */
    @SuppressWarnings("unchecked")
    static void contribute(Map<String, Provider<AndroidInjector.Factory<?>>> map, String className, Provider<Object> provider) {
        map.put(className, () -> (AndroidInjector.Factory<?>) provider.get());
    }

    /**
     * The class-keyed map is empty, so every lookup goes by class name, which is how all entries
     * here are keyed.
     */
    static DispatchingAndroidInjector<Object> dispatching(Map<String, Provider<AndroidInjector.Factory<?>>> byName) {
        return DispatchingAndroidInjector_Factory.newInstance(
                Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(), byName);
    }

    /**
     * Sets every @Inject field of the instance (its class and superclasses) from the bindings by the
     * field's type; a DispatchingAndroidInjector field gets the injector of the instance's
     * (sub)component, for the fragments it hosts. A type with no binding is logged and left unset.
     */
    void injectMembers(Object instance, DispatchingAndroidInjector<Object> androidInjector) {
        // Starts at the runtime class and climbs through its superclasses, stopping before Object,
        // so private @Inject fields of a base class such as the Application's are filled too; a
        // subclass's fields are set before its superclass's.
        for (Class<?> type = instance.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                Object value;
                // Only a field declared exactly as DispatchingAndroidInjector gets the injector;
                // every other field goes through resolve.
                if (field.getType() == DispatchingAndroidInjector.class) {
                    value = androidInjector;
                } else {
                    try {
                        // The generic type is passed so that a Provider<T> field, or a field typed
                        // by a parameterized interface, gets its specific binding.
                        value = resolve(field.getType(), field.getGenericType());
                    } catch (RuntimeException e) {
                        android.util.Log.w("AppComponent", "Can't inject " + field.getName() + " of " + type.getName(), e);
                        // A failed field is left as it was and injection goes on with the next
                        // one; a Kotlin lateinit field left unset throws when it is first read.
                        continue;
                    }
                }
                try {
                    // setAccessible lets private fields be written.
                    field.setAccessible(true);
                    field.set(instance, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The object of the type: its binding, or else a new one made by the only public constructor
     * of the type (of its TypeImpl, for an interface or abstract class) from the objects of its
     * parameters' types, as Dagger does for a class whose constructor it may call.
     */
    public Object resolve(Class<?> type, java.lang.reflect.Type genericType) {
        // genericBindings is checked first by typeKey; for a plain class the key is just its name,
        // which matches only when genericImplementation met that class as an interface without
        // type arguments.
        Provider<?> provider = genericBindings.get(typeKey(genericType));
        // Example: a parameter Provider<Clock> with no generic entry becomes a provider whose each
        // get() resolves Clock anew, giving a new SystemClock2 each time.
        if (provider == null && type == Provider.class && genericType instanceof java.lang.reflect.ParameterizedType) {
            // A Provider<T> that the constructor asks for makes its T when it is asked, as Dagger's does.
            java.lang.reflect.Type argument = ((java.lang.reflect.ParameterizedType) genericType).getActualTypeArguments()[0];
            // For Provider<List<X>> the raw List class is the fallback, while the full argument is
            // still passed so that a generic entry can match first.
            Class<?> argumentClass = (Class<?>) (argument instanceof java.lang.reflect.ParameterizedType
                    ? ((java.lang.reflect.ParameterizedType) argument).getRawType() : argument);
            return (Provider<Object>) () -> resolve(argumentClass, argument);
        }
        // With no generic entry this is the class-based lookup, so a parameterized type with no
        // generic binding resolves by its raw class alone.
        return provider != null ? provider.get() : resolve(type);
    }

    /**
     * The use cases that the app names by type aliases of one generic interface (UseCase<P, R, E>)
     * are told apart by their type arguments: each implementation is bound by the generic interfaces
     * that it implements.
     */
    void genericImplementation(String implementationName) {
        try {
            Class<?> implementation = Class.forName(implementationName);
            // getGenericInterfaces lists only the interfaces named by this class itself, as Class
            // objects where they take no type arguments.
            for (java.lang.reflect.Type type : implementation.getGenericInterfaces()) {
                // A later implementation with the same interface key replaces this one; each get()
                // makes a new instance through resolve.
                genericBindings.put(typeKey(type), () -> resolve(implementation));
            }
        } catch (ClassNotFoundException e) {
            android.util.Log.w("AppComponent", "No implementation " + implementationName);
        }
    }

    /** The type's name with its wildcards' bounds as plain arguments, as Kotlin writes them in or leaves them out. */
    static String typeKey(java.lang.reflect.Type type) {
        // Example: Foo<? extends A, ? super B> and Foo<A, B> both give the key Foo<A, B>; only the
        // text of the name is compared, so nested arguments are treated the same way.
        return type.getTypeName().replace("? extends ", "").replace("? super ", "");
    }

    public Object resolve(Class<?> type) {
        // Explicit bindings win over every rule below.
        Provider<?> provider = bindings.get(type);
        if (provider != null) {
            return provider.get();
        }
        // Only interfaces whose own declared methods carry retrofit2.http annotations; Retrofit's
        // create makes a new proxy on each call, all over the one shared Retrofit.
        if (type.isInterface() && isRetrofitService(type)) {
            return retrofitProvider.get().create(type);
        }
        // getMethods, unlike the constructor's getDeclaredMethods, also sees public accessors
        // inherited from supertypes; the return type must equal the requested class exactly, so a
        // DAO's superinterface is not matched.
        for (java.lang.reflect.Method accessor : PepperDatabase.class.getMethods()) {
            // The database module provides each DAO from the app's database.
            if (accessor.getParameterCount() == 0 && accessor.getReturnType() == type && Modifier.isAbstract(accessor.getModifiers())) {
                try {
                    // The accessor runs on each request, so whether the DAO is shared is up to the
                    // database.
                    return accessor.invoke(databaseProvider.get());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't get " + type.getName(), e);
                }
            }
        }
        // Example: TaxDao, when no accessor returns it, leads to TaxDaoImpl, whose one public
        // constructor takes a RoomDatabase, which resolves to the app's database.
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            // The app's modules bind each such type to its implementation, named TypeImpl beside it.
            try {
                return resolve(Class.forName(type.getName() + "Impl"));
            } catch (ClassNotFoundException e) {
                // The ClassNotFoundException is dropped; only the requested type's name reaches
                // the message.
                throw new IllegalStateException("No binding for " + type.getName());
            }
        }
        // getConstructors lists public ones only; none, or more than one such as Kotlin's
        // @JvmOverloads produces, counts as no binding.
        Constructor<?>[] constructors = type.getConstructors();
        if (constructors.length != 1) {
            throw new IllegalStateException("No binding for " + type.getName());
        }
        Class<?>[] parameterTypes = constructors[0].getParameterTypes();
        java.lang.reflect.Type[] genericTypes = constructors[0].getGenericParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            // Each argument is resolved by the same rules, so unbound parameters get new objects,
            // not shared ones. The generic array can be shorter than the raw one for some
            // constructors, such as those of inner classes; then each raw class is used as its own
            // generic type.
            arguments[i] = resolve(parameterTypes[i], genericTypes.length == parameterTypes.length ? genericTypes[i] : parameterTypes[i]);
        }
        try {
            // A constructor that throws comes out as InvocationTargetException and is rethrown
            // wrapped, with the cause kept.
            return constructors[0].newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + type.getName(), e);
        }
    }

    /** What the method of the instance hands back. */
    static Object invoke(java.lang.reflect.Method method, Object instance) {
        // Used by the accessor bindings made in the constructor; an exception thrown inside the
        // accessor arrives wrapped in InvocationTargetException.
        try {
            return method.invoke(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't call " + method.getName(), e);
        }
    }

    /** Binds the type of that name, where both are in the build, to a new implementation made by resolve. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void implementation(String typeName, String implementationName) {
        // Both classes are loaded now, running their static initializers; if either is missing,
        // nothing is bound and the type is left to resolve's other rules.
        try {
            Class type = Class.forName(typeName);
            Class<?> implementation = Class.forName(implementationName);
            // The raw Class lets an implementation be bound to a type that the compiler cannot
            // check it against.
            bind(type, () -> resolve(implementation));
        } catch (ClassNotFoundException e) {
            android.util.Log.w("AppComponent", "No implementation " + implementationName);
        }
    }

    /** Whether the interface declares HTTP requests for Retrofit (its methods carry retrofit2.http annotations). */
    static boolean isRetrofitService(Class<?> type) {
        // Looks only at the interface's declared methods, not inherited ones; one annotated method
        // is enough.
        for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
            for (java.lang.annotation.Annotation annotation : method.getAnnotations()) {
                if (annotation.annotationType().getName().startsWith("retrofit2.http.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Binds the view model of that name, where it is in the build, to a new one made by resolve. */
    @SuppressWarnings("unchecked")
    void viewModel(String className) {
        try {
            Class<? extends ViewModel> type = (Class<? extends ViewModel>) Class.forName(className);
            // resolve runs on each request from the factory; keeping one view model per screen
            // scope is up to the ViewModelStore that calls the factory.
            viewModels.put(type, () -> (ViewModel) resolve(type));
        } catch (ClassNotFoundException e) {
            android.util.Log.w("AppComponent", "No view model " + className);
        }
    }

    /** A new object of the class of that name made by its only constructor, or null where the class is not in the build. */
    static Object createIfPresent(String className, Object... arguments) {
        try {
            // Uses the first public constructor with the given arguments; the component's
            // constructor ignores the result, so the object matters only for what its own
            // constructor does.
            return Class.forName(className).getConstructors()[0].newInstance(arguments);
        } catch (ClassNotFoundException e) {
            // A missing class is silent here, while implementation and viewModel log it.
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + className, e);
        }
    }

    /** Builds a WorkerComponent for the parameters of one worker. */
    public final class WorkerComponentBuilder implements WorkerComponent.Builder {
        /**
         * Set by withWorkerParameters before build; a component built without it passes null to
         * each worker's WorkerParameters parameter.
         */
        private WorkerParameters workerParameters;

        @Override
        public WorkerComponent.Builder withWorkerParameters(WorkerParameters workerParameters) {
            this.workerParameters = workerParameters;
            // Returns the same builder for chained calls.
            return this;
        }

        @Override
        public WorkerComponent build() {
            // Each build makes a new component for one worker's parameters.
            return new WorkerComponentImpl(workerParameters);
        }
    }

    /**
     * Makes the app's workers, each by its constructor from the context, the worker's parameters
     * and the objects of this component.
     */
    public final class WorkerComponentImpl implements WorkerComponent {
        private final WorkerParameters workerParameters;

        WorkerComponentImpl(WorkerParameters workerParameters) {
            this.workerParameters = workerParameters;
        }

        /**
         * Returns a provider, so nothing is loaded until get(); each get() loads the class and
         * builds a new worker.
         */
        private Provider<ListenableWorker> worker(String className) {
            return () -> {
                try {
                    // Takes the first public constructor; getConstructors returns them in no set
                    // order, so a worker is expected to have one.
                    Constructor<?> constructor = Class.forName(className).getConstructors()[0];
                    Class<?>[] parameterTypes = constructor.getParameterTypes();
                    Object[] arguments = new Object[parameterTypes.length];
                    for (int i = 0; i < parameterTypes.length; i++) {
                        // The WorkerParameters slot gets this component's parameters; every other
                        // slot, the Context included, is resolved by class alone, without generic
                        // types.
                        arguments[i] = parameterTypes[i] == WorkerParameters.class ? workerParameters : resolve(parameterTypes[i]);
                    }
                    return (ListenableWorker) constructor.newInstance(arguments);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't create " + className, e);
                }
            };
        }

        /**
         * Each getter returns a provider for the worker class written in its own body;
         * WorkerComponent's callers pick a worker by the getter's name.
         */
        @Override public Provider<ListenableWorker> getCleanupWorker() { return worker("com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker"); }
        @Override public Provider<ListenableWorker> getNotificationWorker() { return worker("com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker"); }
        @Override public Provider<ListenableWorker> getMediaWorker() { return worker("com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker"); }
        @Override public Provider<ListenableWorker> getSyncWorker() { return worker("com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker"); }
        @Override public Provider<ListenableWorker> getUploadWorker() { return worker("com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker"); }
        @Override public Provider<ListenableWorker> getDataWorker() { return worker("com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker"); }
        @Override public Provider<ListenableWorker> getPollWorker() { return worker("com.pelnono.backroundjobs.worker.PostDeviceWorker"); }
        @Override public Provider<ListenableWorker> getRateWorker() { return worker("com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker"); }
        @Override public Provider<ListenableWorker> getResetWorker() { return worker("com.pelnono.backroundjobs.worker.PostShareThreadWorker"); }
        @Override public Provider<ListenableWorker> getDailyWorker() { return worker("com.pelnono.backroundjobs.worker.PostVisitThreadWorker"); }
        @Override public Provider<ListenableWorker> getBackupWorker() { return worker("com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker"); }
    }

    /** A factory of the app's level: its injector sets the fields of the instance. */
    public class Binding implements AndroidInjector.Factory<Object> {
        @Override
        public AndroidInjector<Object> create(Object instance) {
            // The instance passed to create is ignored; the injector fills whatever target it is
            // given, with the app-level dispatching injector for its DispatchingAndroidInjector
            // fields.
            return target -> injectMembers(target, androidInjectorProvider.get());
        }
    }

    public final class AppBindingForMainActivity extends Binding {
        /**
         * Each injected MainActivity gets a new subcomponent, so its map and dispatching injector
         * belong to that activity instance alone.
         */
        @Override public AndroidInjector<Object> create(Object instance) { return new MainActivitySubcomponent(); }
    }
    public final class AppBindingForUserZalleTorActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new UserZalleTorComponent(); }
    }
    public final class AppBindingForGroupDiscussionsActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new GroupDiscussionsSubcomponent(); }
    }
    public final class AppBindingForGroupDealsActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new GroupDealSubcomponentImpl(); }
    }
    public final class AppBindingForMerchantActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new MerchantComponent(); }
    }
    public final class AppBindingForPreferenceActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new PreferenceActivityInjector(); }
    }
    public final class AppBindingForSearchActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new SearchActivitySubcomponent(); }
    }
    public final class AppBindingForSearchHistoryActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new SearchHistoryActivityInjector(); }
    }
    public final class AppBindingForThreadListActivity extends Binding {
        @Override public AndroidInjector<Object> create(Object instance) { return new ThreadListSubcomponent(); }
    }
    /**
     * These add nothing to Binding: their targets are filled with the app-level bindings and the
     * app's injector.
     */
    public final class AppBindingForMssuActivity extends Binding { }
    public final class AppBindingForAndroidNotificationDispatchActivity extends Binding { }
    public final class AppBindingForPepperNotificationsActivity extends Binding { }
    public final class AppBindingForQuickReplyService extends Binding { }
    public final class AppBindingForShareThreadBroadcastReceiver extends Binding { }
    public final class AppBindingForLoginConfirmationFragment extends Binding { }
    public final class AppBindingForStartFragments extends Binding { }
    public final class AppBindingForRegulationAcceptanceFragment extends Binding { }
    public final class AppBindingForSignupConfirmationFragment extends Binding { }
    public final class AppBindingForThreadListFragment extends Binding { }
    public final class AppBindingForTimeFrameSheet extends Binding { }
    public final class AppBindingForDiscussionThreadsFragment extends Binding { }
    public final class AppBindingForGroupThreadsFragment extends Binding { }
    public final class AppBindingForMerchantThreadsFragment extends Binding { }
    public final class AppBindingForSearchHistoryFragment extends Binding { }
    public final class AppBindingForUserZalleTorFragment extends Binding { }
    public final class AppBindingForUserZalleTorOptionsFragment extends Binding { }
    /**
     * The constructor argument is accepted and ignored.
     */
    public final class AnalyticsModule extends Binding { public AnalyticsModule(Object unused) { } }
    public final class BackgroundWorkModule extends Binding { public BackgroundWorkModule(Object unused) { } }
    public final class BririniaModule extends Binding { public BririniaModule(Object unused) { } }
    public final class ConfigurationModule extends Binding { public ConfigurationModule(Object unused) { } }
    public final class LorlazaModule extends Binding { public LorlazaModule(Object unused) { } }
    public final class NotificationModule extends Binding { public NotificationModule(Object unused) { } }
    public final class SearchSectionItemsModule extends Binding { public SearchSectionItemsModule(Object unused) { } }
    public final class SettingsModule extends Binding { public SettingsModule(Object unused) { } }

    /**
     * The injector of an activity that hosts fragments: its map holds the app's factories and its
     * own, so its fragments (and theirs) are injected through it.
     */
    public abstract class Subcomponent implements AndroidInjector<Object> {
        /**
         * Copies the app's factories when the subcomponent is made; the subclass constructor then
         * replaces entries with the same names, so an activity's own factory wins over the app's
         * for its fragments. Field initializers run before that constructor's body, so the copy is
         * ready in time.
         */
        final Map<String, Provider<AndroidInjector.Factory<?>>> byName = new HashMap<>(injectorFactoriesByName);
        private DispatchingAndroidInjector<Object> androidInjector;

        /**
         * Built on first use, after the subclass constructor has filled byName, and reused for the
         * activity and every fragment it hosts.
         */
        DispatchingAndroidInjector<Object> androidInjector() {
            if (androidInjector == null) {
                androidInjector = dispatching(byName);
            }
            return androidInjector;
        }

        @Override
        public void inject(Object instance) {
            // The activity's DispatchingAndroidInjector field gets this subcomponent's injector,
            // which is how its fragments reach the entries of byName.
            injectMembers(instance, androidInjector());
        }

        /** A factory of this subcomponent: its fragments get this subcomponent's injector. */
        public class Child implements AndroidInjector.Factory<Object> {
            @Override
            public AndroidInjector<Object> create(Object instance) {
                // Fragments hosted by the activity get the same injector, so their own child
                // fragments resolve through this map too.
                return target -> injectMembers(target, androidInjector());
            }
        }
    }

    public final class MainActivitySubcomponent extends Subcomponent {
        MainActivitySubcomponent() {
            // Replaces the app-level ThreadListFragment entry for this activity only.
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new HomeFeedFactory(this));
            contribute(byName, "app.thread.hottest.timeframe.TimeFrameSheet", new MainActivityProviderForTimeFrameSheet(this));
            contribute(byName, "app.thread.tabs.DiscussionThreadsFragment", new MenuFactory(this));
            contribute(byName, "app.thread.tabs.GroupThreadsFragment", new ProfileFactory(this));
            contribute(byName, "app.search.history.SearchHistoryFragment", new SearchFactory(this));
            contribute(byName, "app.presentation.lorlaza.LorlazaFragment", new AlertsFactory(this));
            // MainActivity's deal tabs, which host the ThreadListFragment pages.
            contribute(byName, "app.deals.tabs.DealsTabsFragment", Child::new);
        }
        /**
         * Empty bodies: each behaves as Child.
         */
        public final class MainActivityBindingForTimeFrameSheet extends Child { }
        public final class AlertsModule extends Child { public AlertsModule(Object unused) { } }
        public final class HomeFeedModule extends Child { public HomeFeedModule(Object unused) { } }
        public final class MenuModule extends Child { public MenuModule(Object unused) { } }
        public final class ProfileModule extends Child { public ProfileModule(Object unused) { } }
        public final class SearchModule extends Child { public SearchModule(Object unused) { } }
    }

    public final class UserZalleTorComponent extends Subcomponent {
        UserZalleTorComponent() {
            contribute(byName, "app.zalletor.UserZalleTorFragment", new ConsentFactory(this));
            contribute(byName, "app.zalletor.UserZalleTorOptionsFragment", new PrivacyPolicyFactory(this));
        }
        public final class ConsentModule extends Child { public ConsentModule(Object unused) { } }
        public final class PrivacyPolicyModule extends Child { public PrivacyPolicyModule(Object unused) { } }
    }

    public final class GroupDiscussionsSubcomponent extends Subcomponent {
        GroupDiscussionsSubcomponent() {
            contribute(byName, "app.thread.tabs.DiscussionThreadsFragment", new DiscussionListFactory(this));
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new DiscussionDetailFactory(this));
            contribute(byName, "app.thread.hottest.timeframe.TimeFrameSheet", new GroupDiscussionsProviderForTimeFrameSheet(this));
            contribute(byName, "app.thread.tabs.GroupThreadsFragment", new GroupDiscussionsProviderForGroupThreadsFragment(this));
            contribute(byName, "app.ui.merchant.MerchantThreadsFragment", new GroupDiscussionsProviderForMerchantThreadsFragment(this));
            contribute(byName, "app.presentation.lorlaza.LorlazaFragment", new GroupDiscussionsProviderForLorlazaFragment(this));
        }
        public final class DiscussionListModule extends Child { public DiscussionListModule(Object unused) { } }
        public final class DiscussionDetailModule extends Child { public DiscussionDetailModule(Object unused) { } }
        public final class GroupDiscussionsBindingForTimeFrameSheet extends Child { }
        public final class GroupDiscussionsBindingForGroupThreadsFragment extends Child { }
        public final class GroupDiscussionsBindingForMerchantThreadsFragment extends Child { }
        public final class GroupDiscussionsBindingForLorlazaFragment extends Child { }
    }

    public final class GroupDealSubcomponentImpl extends Subcomponent {
        GroupDealSubcomponentImpl() {
            contribute(byName, "app.thread.tabs.GroupThreadsFragment", new GroupDealsProviderForGroupThreadsFragment(this));
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new GroupDealsProviderForThreadListFragment(this));
            contribute(byName, "app.thread.hottest.timeframe.TimeFrameSheet", new GroupDealsProviderForTimeFrameSheet(this));
            contribute(byName, "app.thread.tabs.DiscussionThreadsFragment", new GroupDealsProviderForDiscussionThreadsFragment(this));
            contribute(byName, "app.ui.merchant.MerchantThreadsFragment", new GroupDealsProviderForMerchantThreadsFragment(this));
            contribute(byName, "app.presentation.lorlaza.LorlazaFragment", new GroupDealsProviderForLorlazaFragment(this));
        }
        public final class GroupDealsBindingForGroupThreadsFragment extends Child { }
        public final class GroupDealsBindingForThreadListFragment extends Child { }
        public final class GroupDealsBindingForTimeFrameSheet extends Child { }
        public final class GroupDealsBindingForDiscussionThreadsFragment extends Child { }
        public final class GroupDealsBindingForMerchantThreadsFragment extends Child { }
        public final class GroupDealsBindingForLorlazaFragment extends Child { }
    }

    public final class MerchantComponent extends Subcomponent {
        MerchantComponent() {
            contribute(byName, "app.ui.merchant.MerchantThreadsFragment", new MerchantProviderForMerchantThreadsFragment(this));
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new MerchantProviderForThreadListFragment(this));
            contribute(byName, "app.thread.hottest.timeframe.TimeFrameSheet", new MerchantProviderForTimeFrameSheet(this));
            contribute(byName, "app.thread.tabs.GroupThreadsFragment", new MerchantProviderForGroupThreadsFragment(this));
            contribute(byName, "app.thread.tabs.DiscussionThreadsFragment", new MerchantProviderForDiscussionThreadsFragment(this));
            contribute(byName, "app.presentation.lorlaza.LorlazaFragment", new MerchantProviderForLorlazaFragment(this));
        }
        public final class MerchantBindingForMerchantThreadsFragment extends Child { }
        public final class MerchantBindingForThreadListFragment extends Child { }
        public final class MerchantBindingForTimeFrameSheet extends Child { }
        public final class MerchantBindingForGroupThreadsFragment extends Child { }
        public final class MerchantBindingForDiscussionThreadsFragment extends Child { }
        public final class MerchantBindingForLorlazaFragment extends Child { }
    }

    public final class PreferenceActivityInjector extends Subcomponent {
        PreferenceActivityInjector() {
            contribute(byName, "app.preferences2.AppNotificationsSettingsFragment", new PreferenceActivityProviderForAppNotificationsSettingsFragment(this));
            contribute(byName, "app.preferences2.PepperNotificationsSettingsFragment", new PreferenceActivityProviderForPepperNotificationsSettingsFragment(this));
        }
        public final class PreferenceActivityBindingForAppNotificationsSettingsFragment extends Child { }
        public final class PreferenceActivityBindingForPepperNotificationsSettingsFragment extends Child { }
    }

    public final class SearchActivitySubcomponent extends Subcomponent {
        SearchActivitySubcomponent() {
            contribute(byName, "app.search.history.SearchHistoryFragment", new SearchActivityProviderForSearchHistoryAndSuggestionsFragments(this));
            // Two names map to two instances of one provider class.
            contribute(byName, "app.search.SearchSuggestionsFragment", new SearchActivityProviderForSearchHistoryAndSuggestionsFragments(this));
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new SearchActivityProviderForThreadListFragment(this));
        }
        public final class SearchActivityBindingForSearchHistoryAndSuggestionsFragments extends Child { }
        public final class SearchActivityBindingForThreadListFragment extends Child { }
    }

    public final class SearchHistoryActivityInjector extends Subcomponent {
        SearchHistoryActivityInjector() {
            contribute(byName, "app.search.history.SearchHistoryFragment", new SearchHistoryProviderForSearchHistoryFragment(this));
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new SearchHistoryProviderForThreadListFragment(this));
        }
        public final class SearchHistoryBindingForSearchHistoryFragment extends Child { }
        public final class SearchHistoryBindingForThreadListFragment extends Child { }
    }

    public final class ThreadListSubcomponent extends Subcomponent {
        ThreadListSubcomponent() {
            contribute(byName, "com.pelnono.presentation.thread.ThreadListFragment", new ThreadListProviderForThreadListFragment(this));
            contribute(byName, "app.thread.hottest.timeframe.TimeFrameSheet", new ThreadListProviderForTimeFrameSheet(this));
            contribute(byName, "app.thread.tabs.GroupThreadsFragment", new ThreadListProviderForGroupThreadsFragment(this));
            contribute(byName, "app.thread.tabs.DiscussionThreadsFragment", new ThreadListProviderForDiscussionThreadsFragment(this));
            contribute(byName, "app.ui.merchant.MerchantThreadsFragment", new ThreadListProviderForMerchantThreadsFragment(this));
            contribute(byName, "app.presentation.lorlaza.LorlazaFragment", new ThreadListProviderForLorlazaFragment(this));
        }
        public final class ThreadListBindingForThreadListFragment extends Child { }
        public final class ThreadListBindingForTimeFrameSheet extends Child { }
        public final class ThreadListBindingForGroupThreadsFragment extends Child { }
        public final class ThreadListBindingForDiscussionThreadsFragment extends Child { }
        public final class ThreadListBindingForMerchantThreadsFragment extends Child { }
        public final class ThreadListBindingForLorlazaFragment extends Child { }
    }

    /**
     * The Application's DispatchingAndroidInjector field gets the app-level injector, so the
     * screens registered in injectorFactoriesByName are dispatched from there.
     */
    @Override
    public void inject(DaggerApplication instance) {
        // The Application's @Inject fields (DaggerApplication's androidInjector and BaseApplication's
        // database, work manager, log trees, cookie manager and attribution logger).
        injectMembers(instance, androidInjectorProvider.get());
    }
}
