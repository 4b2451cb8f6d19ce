/*
 * Produces a new SaveUserZalleTorUseCaseImpl each time get() runs, combining a
 * SetUserZalleTorUseCase and a ScheduleDeviceInfoTransmissionUseCase from the stored providers. In
 * this package, UserZalleTorFactory builds SetUserZalleTorUseCaseImpl and
 * ScheduleDeviceInfoTransmissionFactory builds ScheduleDeviceInfoTransmissionUseCaseImpl.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.startup.ScheduleDeviceInfoTransmissionUseCase;
import app.privacy2.SaveUserZalleTorUseCaseImpl;
import app.privacy2.SetUserZalleTorUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a SaveUserZalleTorUseCaseImpl. It is built from the set-choices use case and the
 * device info transmission scheduler.
 */
public final class SetUserZalleTorFactory implements Factory {

    public final Provider<SetUserZalleTorUseCase> setUserZalleTorUseCaseProvider;
    public final Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider;

    public SetUserZalleTorFactory(Provider<SetUserZalleTorUseCase> setUserZalleTorUseCaseProvider, Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider) {
        this.setUserZalleTorUseCaseProvider = setUserZalleTorUseCaseProvider;
        this.scheduleDeviceInfoTransmissionUseCaseProvider = scheduleDeviceInfoTransmissionUseCaseProvider;
    }

    @Override
    public Object get() {

        // These local variables reuse the field names but hold the provided objects, not
        // providers, so the field reads need the this. prefix to reach the providers.
        SetUserZalleTorUseCase setUserZalleTorUseCaseProvider = this.setUserZalleTorUseCaseProvider.get();
        ScheduleDeviceInfoTransmissionUseCase scheduleDeviceInfoTransmissionUseCaseProvider = this.scheduleDeviceInfoTransmissionUseCaseProvider.get();

        // The checks run after both providers have been called, and their labels name the use
        // cases rather than the local variables.
        Intrinsics.checkNotNullParameter(setUserZalleTorUseCaseProvider, "setUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionUseCaseProvider, "scheduleDeviceInfoTransmissionUseCase");

        // The set use case goes first and the scheduler second, matching the constructor's order.
        SaveUserZalleTorUseCaseImpl saveUserZalleTorUseCase = new SaveUserZalleTorUseCaseImpl(setUserZalleTorUseCaseProvider, scheduleDeviceInfoTransmissionUseCaseProvider);

        CoroutineUtils.checkNotNull(saveUserZalleTorUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return saveUserZalleTorUseCase;
    }
}
