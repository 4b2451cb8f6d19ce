/*
 * Builds a PostDeviceUseCaseImpl from four provided collaborators: a DeviceDataRepository, an
 * AppTracker, a TimerSource and a UserZalleTorRepository. Each get() pulls all four, rejects any
 * null one, and returns a new use case. The arguments reach the use case in the same order this
 * factory's constructor received their providers, though the fields are declared in another order.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.device.DeviceDataRepository;
import app.login.flow.TimerSource;
import app.privacy2.UserZalleTorRepository;
import app.startup.PostDeviceUseCaseImpl;
import app.tracking.AppTracker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSettingsFactory implements Factory<PostDeviceUseCaseImpl> {
    public final Provider<AppTracker> firebaseAnalyticsUtilsBridge;
    /**
     * Declared as a TimerSource provider; wire it by that type.
     */
    public final Provider<TimerSource> appPreferencesRepository;
    public final Provider<DeviceDataRepository> deviceRepository;
    public final Provider<UserZalleTorRepository> zalleTorRepository;

    public DeviceSettingsFactory(Provider<DeviceDataRepository> deviceRepositoryProvider, Provider<AppTracker> firebaseAnalyticsUtilsBridgeProvider, Provider<TimerSource> appPreferencesRepositoryProvider, Provider<UserZalleTorRepository> zalleTorRepositoryProvider) {
        this.deviceRepository = deviceRepositoryProvider;
        this.firebaseAnalyticsUtilsBridge = firebaseAnalyticsUtilsBridgeProvider;
        this.appPreferencesRepository = appPreferencesRepositoryProvider;
        this.zalleTorRepository = zalleTorRepositoryProvider;
    }

    @Override
    public PostDeviceUseCaseImpl get() {
        // All four providers are called before any check, so each runs even if another returns
        // null.
        DeviceDataRepository deviceRepository = this.deviceRepository.get();
        AppTracker firebaseAnalyticsUtilsBridge = this.firebaseAnalyticsUtilsBridge.get();
        TimerSource appPreferencesRepository = this.appPreferencesRepository.get();
        UserZalleTorRepository zalleTorRepository = this.zalleTorRepository.get();
        // Checks run in argument order, and the first null value throws and names that parameter
        // in the message.
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(firebaseAnalyticsUtilsBridge, "firebaseAnalyticsUtilsBridge");
        Intrinsics.checkNotNullParameter(appPreferencesRepository, "appPreferencesRepository");
        Intrinsics.checkNotNullParameter(zalleTorRepository, "zalleTorRepository");
        PostDeviceUseCaseImpl useCase = new PostDeviceUseCaseImpl(deviceRepository, firebaseAnalyticsUtilsBridge, appPreferencesRepository, zalleTorRepository);
        CoroutineUtils.checkNotNullFromProvides(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
