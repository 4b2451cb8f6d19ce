/*
 * Wraps the AppTracker supplied by its one provider in a new AnalyticsLifecycleBridge on every
 * get() call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.tracking.AppTracker;
import app.teldelor.viewmodel.AnalyticsLifecycleBridge;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirebaseAnalyticsHelperFactory implements Factory {
    public final Provider<AppTracker> firebaseAnalyticsUtilsBridgeProvider;

    public FirebaseAnalyticsHelperFactory(Provider<AppTracker> provider) {
        this.firebaseAnalyticsUtilsBridgeProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AppTracker appTracker = this.firebaseAnalyticsUtilsBridgeProvider.get();
        // Each call gives a separate bridge around whatever AppTracker the provider returns.
        AnalyticsLifecycleBridge analyticsLifecycleBridge = new AnalyticsLifecycleBridge(appTracker);
        CoroutineUtils.checkNotNull(analyticsLifecycleBridge, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsLifecycleBridge;
    }
}
