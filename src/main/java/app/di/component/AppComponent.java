package app.di.component;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.pelnono.database.PepperDatabase;

import java.net.CookieManager;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.attribution.AttributionLogger;
import app.attribution.AttributionLoggerImpl;
import app.analytics.AnalyticsHelper;
import app.analytics.DefaultAnalyticsEventMapper;
import app.core.BaseApplication;
import app.di.providers.ContextHelperProvider;
import app.di.providers.CookieManagerFactory;
import app.di.providers.DatabaseProvider;
import app.di.providers.PreferencesWrapperProvider;
import app.di.providers.WorkManagerBridgeProvider;
import app.log.LogTree;
import app.notification.batch.PushNotificationHandler;
import app.notification.work.WorkManagerHolder;
import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;
import app.result.SystemClock2;
import app.result.dispatch.DefaultDispatcherProvider;
import app.scheduling.WorkDependencies;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The app's component, built once by BaseApplication.applicationInjector with the values of the
 * build and the device. It makes the app-wide objects through the factories in app.di (one
 * instance each for the component's life) and injects them into the Application; the activities,
 * fragments, services and receivers that ask are injected through its androidInjector.
 */
public final class AppComponent implements AndroidInjector<BaseApplication> {

    public final Application application;
    public final String googleServerClientId;
    public final String baseUrl;
    public final String impressionDealAdUnitId;
    public final String contentDealAdUnitId;
    public final String versionName;
    public final String packageName;
    public final float density;
    public final int sdkVersion;
    public final String deviceModel;
    public final String deviceId;
    public final PushNotificationHandler pushNotificationHandler;

    public final Provider<Context> contextProvider;
    public final Provider<PepperDatabase> databaseProvider;
    public final Provider<CookieManager> cookieManagerProvider;
    public final Provider<WorkManager> workManagerProvider;
    public final Provider<WorkManagerHolder> workManagerHolderProvider;
    public final Provider<AttributionLogger> attributionLoggerProvider;
    public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    @SuppressWarnings("unchecked")
    public AppComponent(Application application, String googleServerClientId, String baseUrl,
                        String impressionDealAdUnitId, String contentDealAdUnitId, String versionName,
                        String packageName, float density, int sdkVersion, String deviceModel, String deviceId,
                        PushNotificationHandler pushNotificationHandler) {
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
        databaseProvider = DoubleCheck.provider(new DatabaseProvider(contextProvider,
                new PreferencesWrapperProvider(() -> new ApplicationPreferences(application),
                        () -> new PepperPreferences(application))));
        cookieManagerProvider = DoubleCheck.provider(new CookieManagerFactory(new ContextHelperProvider(contextProvider)::get));
        workManagerProvider = DoubleCheck.provider(() -> {
            WorkManager.initialize(application, new Configuration.Builder().build());
            return WorkManager.getInstance(application);
        });
        workManagerHolderProvider = DoubleCheck.provider(
                () -> (WorkManagerHolder) new WorkManagerBridgeProvider(workManagerProvider).get());
        attributionLoggerProvider = DoubleCheck.provider(() -> new AttributionLoggerImpl(
                new AnalyticsHelper(new WorkDependencies(workManagerProvider.get(), new SystemClock2()),
                        new DefaultAnalyticsEventMapper(), new DefaultDispatcherProvider()),
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()))));
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = Collections.emptyMap();
        Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesByName = Collections.emptyMap();
        androidInjectorProvider = DoubleCheck.provider(
                () -> DispatchingAndroidInjector_Factory.newInstance(injectorFactories, injectorFactoriesByName));
    }

    @Override
    public void inject(BaseApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        instance.setDatabase(databaseProvider.get());
        instance.setWorkManagerHolder(workManagerHolderProvider.get());
        instance.setLogTrees(Collections.<LogTree>emptySet());
        instance.setCookieManager(cookieManagerProvider.get());
        instance.setAttributionTracker(attributionLoggerProvider.get());
    }
}
