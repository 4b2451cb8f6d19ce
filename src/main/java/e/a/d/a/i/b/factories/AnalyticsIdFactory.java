/*
 * Wraps a StableIdSource from the provider in a new SpannableArticleMapper on every get(). Two
 * calls give two mappers over whatever source the provider hands back each time.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.presentation.mapper.SpannableArticleMapper;
import app.navigation.adapter.StableIdSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsIdFactory implements Factory<SpannableArticleMapper> {
    /**
     * Read at get() time, not in the constructor, so it is asked again on every call.
     */
    public final Provider<StableIdSource> uniqueIdProvider;

    public AnalyticsIdFactory(Provider<StableIdSource> uniqueIdProviderProvider) {
        this.uniqueIdProvider = uniqueIdProviderProvider;
    }

    @Override
    public SpannableArticleMapper get() {
        StableIdSource uniqueIdProvider = this.uniqueIdProvider.get();
        // If the provider returned null, this throws before any mapper exists.
        Intrinsics.checkNotNullParameter(uniqueIdProvider, "uniqueIdProvider");
        SpannableArticleMapper mapper = new SpannableArticleMapper(uniqueIdProvider);
        CoroutineUtils.checkNotNullFromProvides(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }
}
