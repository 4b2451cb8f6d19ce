/*
 * Builds a FirebaseAnalyticsTracker from an AppTracker and an AnalyticsHelper. It takes the same
 * two inputs, in the same order, as SearchAnalyticsFactory, and creates a new tracker object on
 * each get() call.
 */
package e.a.d.a.i.b.factories;

import app.analytics.AnalyticsHelper;
import app.common.coroutine.CoroutineUtils;
import app.tracking.AppTracker;
import app.presentation.lorlaza.FirebaseAnalyticsTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackingHelperFactory implements Factory {
    public final Provider<AppTracker> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;

    public TrackingHelperFactory(Provider<AppTracker> provider, Provider<AnalyticsHelper> provider2) {
        this.firebaseAnalyticsUtilsBridgeProvider = provider;
        this.analyticsHelperProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The tracker is resolved first and the helper second, the order the
        // FirebaseAnalyticsTracker constructor expects.
        AppTracker appTracker = this.firebaseAnalyticsUtilsBridgeProvider.get();
        AnalyticsHelper analyticsHelper = this.analyticsHelperProvider.get();
        FirebaseAnalyticsTracker firebaseAnalyticsTracker = new FirebaseAnalyticsTracker(appTracker, analyticsHelper);
        // The value was created with new, so this null check never trips here.
        CoroutineUtils.checkNotNull(firebaseAnalyticsTracker, "Cannot return null from a non-@Nullable @Provides method");
        return firebaseAnalyticsTracker;
    }
}
