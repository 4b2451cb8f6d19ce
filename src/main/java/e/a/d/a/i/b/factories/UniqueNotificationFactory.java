/*
 * Builds a DefaultSearchSectionMapper from a Context and a StableIdSource. Both are resolved from
 * providers on every get() call, and each call returns a new mapper.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;

import app.common.coroutine.CoroutineUtils;
import app.navigation.adapter.StableIdSource;
import app.search.section.DefaultSearchSectionMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UniqueNotificationFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Provider of the StableIdSource passed as the mapper's second argument.
     * SearchSuggestionsUseCaseFactory declares a field of the same type.
     */
    public final Provider<StableIdSource> uniqueIdSupplier;

    public UniqueNotificationFactory(Provider<Context> provider, Provider<StableIdSource> provider2) {
        this.contextProvider = provider;
        this.uniqueIdSupplier = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = this.contextProvider.get();
        StableIdSource stableIdSource = this.uniqueIdSupplier.get();
        // Context goes first and the id source second, matching the mapper constructor.
        DefaultSearchSectionMapper defaultSearchSectionMapper = new DefaultSearchSectionMapper(context, stableIdSource);
        // The mapper was created with new, so it is never null and this check cannot fail here.
        CoroutineUtils.checkNotNull(defaultSearchSectionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return defaultSearchSectionMapper;
    }
}
