/*
 * Combines the app.mapper TopDisplayMapper and CriteriaMapper into a new
 * ExplorationDefinitionMapperImpl from app.mapper on each get(). A class of the same simple name
 * in app.teldelor.mapping is built by TopDisplayApiRepresentationFactory, so the imports decide
 * which one is meant.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.mapper.CriteriaMapper;
import app.mapper.ExplorationDefinitionMapperImpl;
import app.mapper.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TopDisplayPresentationFactory implements Factory {
    public final Provider<TopDisplayMapper> topDisplayMapperProvider;
    public final Provider<CriteriaMapper> criteriaMapperProvider;

    public TopDisplayPresentationFactory(Provider<TopDisplayMapper> topDisplayMapperProvider, Provider<CriteriaMapper> criteriaMapperProvider) {
        this.topDisplayMapperProvider = topDisplayMapperProvider;
        this.criteriaMapperProvider = criteriaMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        TopDisplayMapper topDisplayMapper = this.topDisplayMapperProvider.get();
        CriteriaMapper criteriaMapper = this.criteriaMapperProvider.get();
        // Both values are already fetched; a null from either throws NullPointerException naming
        // the parameter, top display mapper checked first.
        Intrinsics.checkNotNullParameter(topDisplayMapper, "domainTopDisplayToPresentationTopDisplayMapper");
        Intrinsics.checkNotNullParameter(criteriaMapper, "domainCriteriaToPresentationCriteriaMapper");
        // Built fresh per call from whatever the providers returned this time.
        ExplorationDefinitionMapperImpl explorationDefinitionMapper = new ExplorationDefinitionMapperImpl(topDisplayMapper, criteriaMapper);
        CoroutineUtils.checkNotNull(explorationDefinitionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return explorationDefinitionMapper;
    }
}
