/*
 * Builds a UserPrivacyAnalyticsHelperImpl from an AnalyticsHelper, a CoroutineScope, an AppTracker
 * and a DispatcherProvider, and hands it out typed as ZalleTorActions. get() pulls all four values
 * from its providers and passes them to the static provideAnalyticsHelper, which does the null
 * checks and the construction. Callers that already hold the four values can call that method
 * without a factory instance. ZalleTorUseCaseFactory in this package takes a ZalleTorActions
 * input.
 */
package e.a.d.a.i.b.factories;

import app.analytics.AnalyticsHelper;
import app.common.coroutine.CoroutineUtils;
import app.result.dispatch.DispatcherProvider;
import app.tracking.AppTracker;
import app.zalletor.ZalleTorActions;
import app.zalletor.UserPrivacyAnalyticsHelperImpl;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserPrivacyAnalyticsHelperFactory implements Factory {

    /**
     * Assigned from the constructor parameter userAnalyticsHelperProvider.
     */
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<CoroutineScope> externalScopeProvider;
    public final Provider<AppTracker> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public UserPrivacyAnalyticsHelperFactory(Provider<AnalyticsHelper> userAnalyticsHelperProvider, Provider<CoroutineScope> externalScopeProvider, Provider<AppTracker> firebaseAnalyticsUtilsBridgeProvider, Provider<DispatcherProvider> coroutineDispatcherProvider) {
        this.analyticsHelperProvider = userAnalyticsHelperProvider;
        this.externalScopeProvider = externalScopeProvider;
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        // Java evaluates the four provider calls left to right, and all of them finish before any
        // null check inside provideAnalyticsHelper.
        return provideAnalyticsHelper(analyticsHelperProvider.get(), externalScopeProvider.get(), firebaseAnalyticsUtilsBridgeProvider.get(), coroutineDispatcherProvider.get());
    }

    /**
     * Checks each of the four arguments for null in parameter order, then constructs the helper
     * with the same argument order. A null argument throws an exception naming it, and nothing is
     * built.
     */
    public static ZalleTorActions provideAnalyticsHelper(AnalyticsHelper analyticsHelper, CoroutineScope externalScope, AppTracker firebaseAnalyticsUtilsBridge, DispatcherProvider coroutineDispatcherProvider) {

        Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
        Intrinsics.checkNotNullParameter(externalScope, "externalScope");
        Intrinsics.checkNotNullParameter(firebaseAnalyticsUtilsBridge, "firebaseAnalyticsUtilsBridge");
        Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");

        UserPrivacyAnalyticsHelperImpl analyticsHelperThirdParty = new UserPrivacyAnalyticsHelperImpl(analyticsHelper, externalScope, firebaseAnalyticsUtilsBridge, coroutineDispatcherProvider);

        CoroutineUtils.checkNotNull(analyticsHelperThirdParty, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsHelperThirdParty;
    }
}
