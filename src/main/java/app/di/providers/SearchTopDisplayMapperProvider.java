package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.main.data.converter.SearchTopDisplayMapper;
import dagger.internal.Factory;

/**
 * Dependency-free: every call returns a newly constructed SearchTopDisplayMapper.
 */
public final class SearchTopDisplayMapperProvider implements Factory<SearchTopDisplayMapper> {
    @Override
    public SearchTopDisplayMapper get() {
        SearchTopDisplayMapper provideEntityMapper = new SearchTopDisplayMapper();
        CoroutineUtils.checkNotNull(provideEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideEntityMapper;
    }

    /**
     * A single INSTANCE serves all users because the factory has no fields.
     */
    public static final class InstanceHolder {
        public static final SearchTopDisplayMapperProvider INSTANCE = new SearchTopDisplayMapperProvider();
    }
}
