/*
 * Supplies a DefaultOutcomeMapper that takes no dependencies, constructing a fresh one on each
 * get() call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.login.flow.mapping.DefaultOutcomeMapper;

import dagger.internal.Factory;

public final class MssuErrorMapperFactory implements Factory{
    @Override // javax.inject.Provider
    public Object get() {
        DefaultOutcomeMapper defaultOutcomeMapper = new DefaultOutcomeMapper();
        CoroutineUtils.checkNotNull(defaultOutcomeMapper, "Cannot return null from a non-@Nullable @Provides method");
        return defaultOutcomeMapper;
    }

    /**
     * Class initialization of this holder happens on first access, so INSTANCE is created once and
     * shared.
     */
    public static final class MssuErrorMapperHolder {
        public static final MssuErrorMapperFactory INSTANCE = new MssuErrorMapperFactory();
    }
}
