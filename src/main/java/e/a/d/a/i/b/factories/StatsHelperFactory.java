/*
 * Creates a new DefaultSourceMapper on each get() call and needs no dependencies; the nested
 * holder keeps one factory instance to share.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.presentation.mapper.DefaultSourceMapper;
import dagger.internal.Factory;

public final class StatsHelperFactory implements Factory {

    public static final class SingletonHolder {
        public static final StatsHelperFactory INSTANCE = new StatsHelperFactory();
    }

    @Override
    public Object get() {
        // No mapper is cached, so two calls return two different objects.
        DefaultSourceMapper defaultSourceMapper = new DefaultSourceMapper();

        CoroutineUtils.checkNotNull(defaultSourceMapper, "Cannot return null from a non-@Nullable @Provides method");
        return defaultSourceMapper;
    }
}
