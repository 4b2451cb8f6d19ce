/*
 * Combines a TopDisplayMapper and a CriteriaMapper, both from app.data.mapper, into a new
 * ExplorationDefinitionToDomainMapper on every get(). Both providers are read first and checked
 * for null before the constructor runs, so a null from either stops the call with a
 * NullPointerException and nothing is built.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.mapper.CriteriaMapper;
import app.data.mapper.ExplorationDefinitionToDomainMapper;
import app.data.mapper.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DomainTopDisplayFactory implements Factory {
    public final Provider<TopDisplayMapper> topDisplayMapperProvider;
    public final Provider<CriteriaMapper> criteriaMapperProvider;

    public DomainTopDisplayFactory(Provider<TopDisplayMapper> topDisplayMapperProvider, Provider<CriteriaMapper> criteriaMapperProvider) {
        this.topDisplayMapperProvider = topDisplayMapperProvider;
        this.criteriaMapperProvider = criteriaMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Both providers are read before either null check, so each provider's get() runs even
        // when the first returns null.
        TopDisplayMapper topDisplayMapper = this.topDisplayMapperProvider.get();
        CriteriaMapper criteriaMapper = this.criteriaMapperProvider.get();
        Intrinsics.checkNotNullParameter(topDisplayMapper, "dataTopDisplayToDomainTopDisplayMapper");
        Intrinsics.checkNotNullParameter(criteriaMapper, "dataCriteriaToDomainCriteriaMapper");
        ExplorationDefinitionToDomainMapper explorationDefinitionMapper = new ExplorationDefinitionToDomainMapper(topDisplayMapper, criteriaMapper);
        CoroutineUtils.checkNotNull(explorationDefinitionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return explorationDefinitionMapper;
    }
}
