/*
 * Joins a TopDisplayMapper and a LorlazaMessageMapper from app.search.section.converter into a new
 * ExplorationDefinitionDomainMapperImpl. get() reads both providers, then rejects a null from
 * either with a NullPointerException naming the parameter, top display mapper checked first,
 * before the constructor runs.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.LorlazaMessageMapper;
import app.search.section.converter.ExplorationDefinitionDomainMapperImpl;
import app.search.section.converter.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds an ExplorationDefinitionDomainMapperImpl from the app.search.section.converter mappers on
 * each get().
 */
public final class TopDisplayEntityFactory implements Factory {
    /**
     * Its value becomes the first constructor argument; it is read before the LorlazaMessageMapper
     * provider.
     */
    public final Provider<TopDisplayMapper> topDisplayMapperProvider;
    /**
     * Holds the LorlazaMessageMapper that becomes the second argument of
     * ExplorationDefinitionDomainMapperImpl.
     */
    public final Provider<LorlazaMessageMapper> criteriaMapperProvider;

    /**
     * Parameter names drop the Provider suffix of the fields they fill; the providers are only
     * stored here and first read in get().
     */
    public TopDisplayEntityFactory(Provider<TopDisplayMapper> topDisplayMapper, Provider<LorlazaMessageMapper> criteriaMapper) {
        this.topDisplayMapperProvider = topDisplayMapper;
        this.criteriaMapperProvider = criteriaMapper;
    }

    @Override // javax.inject.Provider
    public Object get() {
        TopDisplayMapper topDisplayMapper = this.topDisplayMapperProvider.get();
        LorlazaMessageMapper criteriaMapper = this.criteriaMapperProvider.get();
        Intrinsics.checkNotNullParameter(topDisplayMapper, "topDisplayEntityToTopDisplayMapper");
        Intrinsics.checkNotNullParameter(criteriaMapper, "criteriaEntityToCriteriaMapper");
        // Nothing is cached, so every get() builds a separate domain mapper instance.
        ExplorationDefinitionDomainMapperImpl explorationDefinitionMapper = new ExplorationDefinitionDomainMapperImpl(topDisplayMapper, criteriaMapper);
        CoroutineUtils.checkNotNull(explorationDefinitionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return explorationDefinitionMapper;
    }
}
