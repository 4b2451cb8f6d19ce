/*
 * Combines a ZalleTorRefresh and a ScheduleDeviceInfoTransmissionUseCase into a new
 * SaveAllUserZalleTorUseCaseImpl on every get() call, taking each from its provider. In this
 * package, UserZalleTorBridgeFactory builds ZalleTorRefreshImpl and
 * ScheduleDeviceInfoTransmissionFactory builds ScheduleDeviceInfoTransmissionUseCaseImpl.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.startup.ScheduleDeviceInfoTransmissionUseCase;
import app.privacy2.ZalleTorRefresh;
import app.privacy2.SaveAllUserZalleTorUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a SaveAllUserZalleTorUseCaseImpl. It is built from the consent-to-all use case
 * and the device info transmission scheduler. Both providers are set once and kept for the life of
 * the factory.
 */
public final class ConsentToAllUserZalleTorFactory implements Factory {

    /**
     * Typed as ZalleTorRefresh; its value becomes the first constructor argument of
     * SaveAllUserZalleTorUseCaseImpl.
     */
    public final Provider<ZalleTorRefresh> consentToAllUserZalleTorUseCaseProvider;
    public final Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider;

    public ConsentToAllUserZalleTorFactory(Provider<ZalleTorRefresh> consentToAllUserZalleTorUseCaseProvider, Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider) {
        this.consentToAllUserZalleTorUseCaseProvider = consentToAllUserZalleTorUseCaseProvider;
        this.scheduleDeviceInfoTransmissionUseCaseProvider = scheduleDeviceInfoTransmissionUseCaseProvider;
    }

    @Override
    public Object get() {
        // Both providers are called before either result is checked, so a null from the first
        // surfaces only after the scheduler provider has also run.
        ZalleTorRefresh consentToAllUserZalleTorUseCase = consentToAllUserZalleTorUseCaseProvider.get();
        ScheduleDeviceInfoTransmissionUseCase scheduleDeviceInfoTransmissionUseCase = scheduleDeviceInfoTransmissionUseCaseProvider.get();

        Intrinsics.checkNotNullParameter(consentToAllUserZalleTorUseCase, "consentToAllUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionUseCase, "scheduleDeviceInfoTransmissionUseCase");

        // The constructor takes the ZalleTorRefresh first and the scheduler second, and that order
        // must be kept here.
        SaveAllUserZalleTorUseCaseImpl saveAllUserZalleTorUseCase = new SaveAllUserZalleTorUseCaseImpl(consentToAllUserZalleTorUseCase, scheduleDeviceInfoTransmissionUseCase);

        CoroutineUtils.checkNotNull(saveAllUserZalleTorUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return saveAllUserZalleTorUseCase;
    }
}
