/*
 * Wraps the ScheduleDeviceInfoTransmissionRepository from the stored provider in a new
 * ScheduleDeviceInfoTransmissionUseCaseImpl on every get() call. ConsentToAllUserZalleTorFactory
 * and SetUserZalleTorFactory in this package each take a ScheduleDeviceInfoTransmissionUseCase as
 * an input.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.startup.ScheduleDeviceInfoTransmissionRepository;
import app.startup.ScheduleDeviceInfoTransmissionUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDeviceInfoTransmissionFactory implements Factory {

    /**
     * The repository provider is the factory's only state; it is final and read once per get().
     */
    public final Provider<ScheduleDeviceInfoTransmissionRepository> scheduleDeviceInfoTransmissionRepositoryProvider;

    public ScheduleDeviceInfoTransmissionFactory(Provider<ScheduleDeviceInfoTransmissionRepository> scheduleDeviceInfoTransmissionRepositoryProvider) {
        this.scheduleDeviceInfoTransmissionRepositoryProvider = scheduleDeviceInfoTransmissionRepositoryProvider;
    }

    @Override
    public Object get() {

        ScheduleDeviceInfoTransmissionRepository scheduleDeviceInfoTransmissionRepository = scheduleDeviceInfoTransmissionRepositoryProvider.get();
        // A null repository stops construction with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionRepository, "scheduleDeviceInfoTransmissionRepository");

        // Each call builds a new use case, and no instance is kept.
        ScheduleDeviceInfoTransmissionUseCaseImpl scheduleDeviceInfoTransmissionUseCaseImpl = new ScheduleDeviceInfoTransmissionUseCaseImpl(scheduleDeviceInfoTransmissionRepository);

        CoroutineUtils.checkNotNull(scheduleDeviceInfoTransmissionUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return scheduleDeviceInfoTransmissionUseCaseImpl;
    }
}
