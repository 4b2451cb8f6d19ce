package e.a.d.a.i.b.factories;

import app.analytics.AnalyticsHelper;
import app.common.coroutine.CoroutineUtils;
import app.core.common.coroutines.CoroutineDispatcherProvider;
import app.core.domain.tracking.FirebaseAnalyticsUtilsBridge;
import app.core.presentation.privacy.UserPrivacyAnalyticsHelper;
import app.zalletor.UserPrivacyAnalyticsHelperImpl;
import o.a.a0_2;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the privacy analytics helper. The static provideAnalyticsHelper builds one from plain
 * values, with no providers involved.
 */
public final class AnalyticsHelperFactory2 implements Factory {

    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<a0_2> externalScopeProvider;
    public final Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

    /**
     * The first parameter is named userAnalyticsHelperProvider but is stored as
     * analyticsHelperProvider. Both names refer to the same provider.
     */
    public AnalyticsHelperFactory2(Provider<AnalyticsHelper> userAnalyticsHelperProvider, Provider<a0_2> externalScopeProvider, Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider, Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
        this.analyticsHelperProvider = userAnalyticsHelperProvider;
        this.externalScopeProvider = externalScopeProvider;
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the four providers are called in field order.
        // The checks run only after all four have returned.
        return provideAnalyticsHelper(analyticsHelperProvider.get(), externalScopeProvider.get(), firebaseAnalyticsUtilsBridgeProvider.get(), coroutineDispatcherProvider.get());
    }

    /**
     * Declared to return the interface type, so callers of this method do not depend on
     * UserPrivacyAnalyticsHelperImpl.
     */
    public static UserPrivacyAnalyticsHelper provideAnalyticsHelper(AnalyticsHelper analyticsHelper, a0_2 externalScope, FirebaseAnalyticsUtilsBridge firebaseAnalyticsUtilsBridge, CoroutineDispatcherProvider coroutineDispatcherProvider) {

        Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
        Intrinsics.checkNotNullParameter(externalScope, "externalScope");
        Intrinsics.checkNotNullParameter(firebaseAnalyticsUtilsBridge, "firebaseAnalyticsUtilsBridge");
        Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");

        UserPrivacyAnalyticsHelperImpl analyticsHelperThirdParty = new UserPrivacyAnalyticsHelperImpl(analyticsHelper, externalScope, firebaseAnalyticsUtilsBridge, coroutineDispatcherProvider);

        CoroutineUtils.checkNotNull(analyticsHelperThirdParty, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsHelperThirdParty;
    }
}
