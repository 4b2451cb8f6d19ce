/*
 * Supplies a new CriteriaMapperImpl from app.teldelor.mapping on each get(); the factory takes no
 * inputs, so one shared instance through InstanceHolder serves every caller.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.CriteriaMapperImpl;
import dagger.internal.Factory;

public final class ApiRepresentationDefaultFactory implements Factory {

    public static final class InstanceHolder {
        public static final ApiRepresentationDefaultFactory INSTANCE = new ApiRepresentationDefaultFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Created per call, so callers never share a mapper instance through this factory.
        CriteriaMapperImpl criteriaMapper = new CriteriaMapperImpl();
        CoroutineUtils.checkNotNull(criteriaMapper, "Cannot return null from a non-@Nullable @Provides method");
        return criteriaMapper;
    }
}
