/*
 * Builds a ScheduleDeviceInfoTransmissionRepositoryImpl on every get() call over the
 * ScheduleDeviceInfoRemoteDataStore that the stored provider returns.
 * ScheduleDeviceInfoTransmissionFactory in this package takes a
 * ScheduleDeviceInfoTransmissionRepository as its input.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.postdevice.repository.ScheduleDeviceInfoRemoteDataStore;
import app.postdevice.repository.ScheduleDeviceInfoTransmissionRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDeviceInfoRemoteFactory implements Factory {

    /**
     * Set once in the constructor and read on each get(), so the data store is fetched anew for
     * every call.
     */
    public final Provider<ScheduleDeviceInfoRemoteDataStore> scheduleDeviceInfoTransmissionRemoteDataStoreProvider;

    public ScheduleDeviceInfoRemoteFactory(Provider<ScheduleDeviceInfoRemoteDataStore> scheduleDeviceInfoTransmissionRemoteDataStoreProvider) {
        this.scheduleDeviceInfoTransmissionRemoteDataStoreProvider = scheduleDeviceInfoTransmissionRemoteDataStoreProvider;
    }

    @Override
    public Object get() {

        ScheduleDeviceInfoRemoteDataStore scheduleDeviceInfoTransmissionRemoteDataStore = scheduleDeviceInfoTransmissionRemoteDataStoreProvider.get();
        // Throws with the parameter name when the provider returns null, so the repository is
        // never built around null.
        Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionRemoteDataStore, "scheduleDeviceInfoTransmissionRemoteDataStore");

        // Each call produces a separate repository object.
        ScheduleDeviceInfoTransmissionRepositoryImpl scheduleDeviceInfoTransmissionRepository = new ScheduleDeviceInfoTransmissionRepositoryImpl(scheduleDeviceInfoTransmissionRemoteDataStore);

        CoroutineUtils.checkNotNull(scheduleDeviceInfoTransmissionRepository, "Cannot return null from a non-@Nullable @Provides method");
        return scheduleDeviceInfoTransmissionRepository;
    }
}
