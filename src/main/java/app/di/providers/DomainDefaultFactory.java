/*
 * Supplies a new CriteriaToDomainMapper from app.data.mapper on each get(); no dependencies are
 * needed, so the single INSTANCE in InstanceHolder is the only factory object required.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.mapper.CriteriaToDomainMapper;
import dagger.internal.Factory;

public final class DomainDefaultFactory implements Factory {

    public static final class InstanceHolder {
        public static final DomainDefaultFactory INSTANCE = new DomainDefaultFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        CriteriaToDomainMapper criteriaMapper = new CriteriaToDomainMapper();
        CoroutineUtils.checkNotNull(criteriaMapper, "Cannot return null from a non-@Nullable @Provides method");
        return criteriaMapper;
    }
}
