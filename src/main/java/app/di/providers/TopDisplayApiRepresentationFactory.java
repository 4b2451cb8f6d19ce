/*
 * Combines the app.teldelor.mapping TopDisplayMapper and CriteriaMapper into a new
 * ExplorationDefinitionMapperImpl on each get(). Both providers are read before any null check;
 * then each value is checked with its parameter name, so a null from either throws
 * NullPointerException and no mapper is built.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.CriteriaMapper;
import app.teldelor.mapping.ExplorationDefinitionMapperImpl;
import app.teldelor.mapping.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TopDisplayApiRepresentationFactory implements Factory {
    /**
     * Its value becomes the first constructor argument of ExplorationDefinitionMapperImpl.
     */
    public final Provider<TopDisplayMapper> topDisplayMapperProvider;
    /**
     * Its value becomes the second constructor argument.
     */
    public final Provider<CriteriaMapper> criteriaMapperProvider;

    public TopDisplayApiRepresentationFactory(Provider<TopDisplayMapper> topDisplayMapperProvider, Provider<CriteriaMapper> criteriaMapperProvider) {
        this.topDisplayMapperProvider = topDisplayMapperProvider;
        this.criteriaMapperProvider = criteriaMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        TopDisplayMapper topDisplayMapper = this.topDisplayMapperProvider.get();
        CriteriaMapper criteriaMapper = this.criteriaMapperProvider.get();
        Intrinsics.checkNotNullParameter(topDisplayMapper, "topDisplayApiRepresentationMapper");
        Intrinsics.checkNotNullParameter(criteriaMapper, "criteriaApiRepresentationMapper");
        // A new mapper per call, holding the two mappers returned by the providers on this call.
        ExplorationDefinitionMapperImpl explorationDefinitionMapper = new ExplorationDefinitionMapperImpl(topDisplayMapper, criteriaMapper);
        CoroutineUtils.checkNotNull(explorationDefinitionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return explorationDefinitionMapper;
    }
}
