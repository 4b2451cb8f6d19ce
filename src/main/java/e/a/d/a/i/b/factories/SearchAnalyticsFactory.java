/*
 * Builds a SearchSuggestionsAnalyticsHelperImpl from an AppTracker and an AnalyticsHelper. Both
 * providers are resolved on every get() call, and each call returns a new helper.
 */
package e.a.d.a.i.b.factories;

import app.analytics.AnalyticsHelper;
import app.common.coroutine.CoroutineUtils;
import app.tracking.AppTracker;
import app.search.SearchSuggestionsAnalyticsHelperImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchAnalyticsFactory implements Factory {
    public final Provider<AppTracker> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;

    public SearchAnalyticsFactory(Provider<AppTracker> provider, Provider<AnalyticsHelper> provider2) {
        this.firebaseAnalyticsUtilsBridgeProvider = provider;
        this.analyticsHelperProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The tracker is fetched first and the helper second, matching the constructor's argument
        // order.
        AppTracker appTracker = this.firebaseAnalyticsUtilsBridgeProvider.get();
        AnalyticsHelper analyticsHelper = this.analyticsHelperProvider.get();
        SearchSuggestionsAnalyticsHelperImpl searchSuggestionsAnalyticsHelperImpl = new SearchSuggestionsAnalyticsHelperImpl(appTracker, analyticsHelper);
        // The helper was just created with new, so this check never fails here.
        CoroutineUtils.checkNotNull(searchSuggestionsAnalyticsHelperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return searchSuggestionsAnalyticsHelperImpl;
    }
}
