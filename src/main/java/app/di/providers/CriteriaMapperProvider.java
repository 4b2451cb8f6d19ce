/*
 * Provides a new CriteriaMapperImpl on each get(); it has no dependencies, so it needs no
 * constructor arguments.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.mapper.CriteriaMapperImpl;
import dagger.internal.Factory;

public final class CriteriaMapperProvider implements Factory<CriteriaMapperImpl> {
    @Override
    public CriteriaMapperImpl get() {
        CriteriaMapperImpl provideMapper = new CriteriaMapperImpl();
        CoroutineUtils.checkNotNull(provideMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideMapper;
    }

    /**
     * A lazily created single factory shared by all callers; one instance is enough because the
     * class holds no fields.
     */
    public static final class InstanceHolder {
        public static final CriteriaMapperProvider INSTANCE = new CriteriaMapperProvider();
    }
}
