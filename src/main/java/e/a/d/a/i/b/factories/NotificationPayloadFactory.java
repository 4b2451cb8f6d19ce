/*
 * Builds a NotificationPayloadRepositoryImpl on every get() call over the
 * NotificationPayloadLocalDataStore from the stored provider. This data store type comes from
 * app.data.analyticseventreport, while NotificationStoreFactory builds a different class with the
 * same simple name from app.search.history2.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.data.analyticseventreport.NotificationPayloadLocalDataStore;
import app.data.analyticseventreport.NotificationPayloadRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPayloadFactory implements Factory {

    /**
     * Holds the provider whose store becomes the repository's only constructor argument.
     */
    public final Provider<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider;

    public NotificationPayloadFactory(Provider<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider) {
        this.notificationPayloadLocalDataStoreProvider = notificationPayloadLocalDataStoreProvider;
    }

    @Override
    public Object get() {

        NotificationPayloadLocalDataStore notificationPayloadLocalDataStore = notificationPayloadLocalDataStoreProvider.get();
        // A null store ends the call with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(notificationPayloadLocalDataStore, "notificationPayloadLocalDataStore");

        NotificationPayloadRepositoryImpl notificationPayloadRepository = new NotificationPayloadRepositoryImpl(notificationPayloadLocalDataStore);

        CoroutineUtils.checkNotNull(notificationPayloadRepository, "Cannot return null from a non-@Nullable @Provides method");
        return notificationPayloadRepository;
    }
}
