/*
 * Builds a DeviceInfoLocalStoreImpl from a Context and a StartupStep. Both providers are read on
 * every get(), and a new store is returned each time.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;
import app.bridge.datastore.DeviceInfoLocalStoreImpl;
import e.a.d.a.sync.pagination.StartupStep;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdPartyNotificationsFactory implements Factory<DeviceInfoLocalStoreImpl> {
    public final Provider<Context> context;
    /**
     * Provides a StartupStep, which is handed to the store as its second constructor argument.
     */
    public final Provider<StartupStep> thirdPartyNotificationHandler;

    public ThirdPartyNotificationsFactory(Provider<Context> contextProvider, Provider<StartupStep> thirdPartyNotificationHandlerProvider) {
        this.context = contextProvider;
        this.thirdPartyNotificationHandler = thirdPartyNotificationHandlerProvider;
    }

    @Override
    public DeviceInfoLocalStoreImpl get() {
        // Both providers run before either value is checked, so the StartupStep provider is called
        // even when the context is null.
        Context context = this.context.get();
        StartupStep thirdPartyNotificationHandler = this.thirdPartyNotificationHandler.get();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(thirdPartyNotificationHandler, "thirdPartyNotificationHandler");
        // Context first and StartupStep second, the same order as this factory's constructor.
        DeviceInfoLocalStoreImpl localStore = new DeviceInfoLocalStoreImpl(context, thirdPartyNotificationHandler);
        CoroutineUtils.checkNotNullFromProvides(localStore, "Cannot return null from a non-@Nullable @Provides method");
        return localStore;
    }
}
