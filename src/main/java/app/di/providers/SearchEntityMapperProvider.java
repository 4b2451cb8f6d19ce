/*
 * Provides a new SearchEntityMapperImpl per get() using its no-argument constructor; there are no
 * dependencies to resolve.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.main.data.converter.SearchEntityMapperImpl;
import dagger.internal.Factory;

public final class SearchEntityMapperProvider implements Factory<SearchEntityMapperImpl> {
    @Override
    public SearchEntityMapperImpl get() {
        SearchEntityMapperImpl provideMapper = new SearchEntityMapperImpl();
        CoroutineUtils.checkNotNull(provideMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideMapper;
    }

    /**
     * A lazily created shared factory; the JVM initialises INSTANCE on first access to this
     * holder.
     */
    public static final class InstanceHolder {
        public static final SearchEntityMapperProvider INSTANCE = new SearchEntityMapperProvider();
    }
}
