/*
 * Returns a new DefaultActionMapper from every get() and takes no inputs, so the one Holder
 * instance needs no configuration.
 */
package app.teldelor.injection;

import dagger.internal.Factory;

import app.common.coroutine.CoroutineUtils;
import app.search.mapper.DefaultActionMapper;

public final class SearchItemMapperFactory implements Factory {

    // Shared factory instance, created on first access of the holder.
    public static final class Holder {
        public static final SearchItemMapperFactory instance = new SearchItemMapperFactory();
    }

    @Override
    public Object get() {
        // Each call builds a separate mapper, and this factory does no caching.
        DefaultActionMapper instance = new DefaultActionMapper();

        CoroutineUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");

        return instance;
    }
}
