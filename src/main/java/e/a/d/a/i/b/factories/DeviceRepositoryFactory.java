/*
 * Assembles a DeviceRepositoryImpl from a local device-info store, a remote data store and an
 * error mapper, each taken from its own provider. get() first asks all three providers, then
 * null-checks the values in the same order, then constructs. Every provider therefore runs even
 * when an earlier one returned null, and a new repository is returned per call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.postdevice.repository.DeviceInfoLocalStore;
import app.postdevice.repository.DeviceRepositoryImpl;
import app.postdevice.repository.PostDeviceRemoteDataStore;
import app.postdevice.repository.RemoteDataStoreErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceRepositoryFactory implements Factory<DeviceRepositoryImpl> {
    public final Provider<PostDeviceRemoteDataStore> postDeviceRemoteDataStore;
    public final Provider<RemoteDataStoreErrorMapper> remoteDataStoreErrorToDeviceRepositoryErrorMapper;
    public final Provider<DeviceInfoLocalStore> deviceInfoLocalStore;

    /**
     * The parameter order here (local store, remote store, mapper) is not the order
     * DeviceRepositoryImpl receives them in below. Keep both orders straight when adding a
     * dependency.
     */
    public DeviceRepositoryFactory(Provider<DeviceInfoLocalStore> deviceInfoLocalStoreProvider, Provider<PostDeviceRemoteDataStore> postDeviceRemoteDataStoreProvider, Provider<RemoteDataStoreErrorMapper> remoteDataStoreErrorToDeviceRepositoryErrorMapperProvider) {
        this.deviceInfoLocalStore = deviceInfoLocalStoreProvider;
        this.postDeviceRemoteDataStore = postDeviceRemoteDataStoreProvider;
        this.remoteDataStoreErrorToDeviceRepositoryErrorMapper = remoteDataStoreErrorToDeviceRepositoryErrorMapperProvider;
    }

    @Override
    public DeviceRepositoryImpl get() {
        // Fetch order follows this factory's constructor, not the repository's constructor.
        DeviceInfoLocalStore deviceInfoLocalStore = this.deviceInfoLocalStore.get();
        PostDeviceRemoteDataStore postDeviceRemoteDataStore = this.postDeviceRemoteDataStore.get();
        RemoteDataStoreErrorMapper remoteDataStoreErrorToDeviceRepositoryErrorMapper = this.remoteDataStoreErrorToDeviceRepositoryErrorMapper.get();
        // The first null value in this order throws, with its parameter name in the message, and
        // nothing is built.
        Intrinsics.checkNotNullParameter(deviceInfoLocalStore, "deviceInfoLocalStore");
        Intrinsics.checkNotNullParameter(postDeviceRemoteDataStore, "postDeviceRemoteDataStore");
        Intrinsics.checkNotNullParameter(remoteDataStoreErrorToDeviceRepositoryErrorMapper, "remoteDataStoreErrorToDeviceRepositoryErrorMapper");
        // The remote store goes first, the local store second and the mapper last, which reverses
        // the first two compared with this factory's constructor.
        DeviceRepositoryImpl repository = new DeviceRepositoryImpl(postDeviceRemoteDataStore, deviceInfoLocalStore, remoteDataStoreErrorToDeviceRepositoryErrorMapper);
        CoroutineUtils.checkNotNullFromProvides(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
