/*
 * Builds a DomainScreenDataMapper around the DestinationMapper that the stored provider returns
 * each time get() is called. The destination mapper is its only constructor argument, and each
 * call produces a new mapper.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.mapper.DestinationMapper;
import app.destination.mapper.DomainScreenDataMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationMapperFactory implements Factory {

    /**
     * Final and set only by the constructor, so the factory cannot be pointed at another provider
     * later.
     */
    public final Provider<DestinationMapper> domainDestinationToPresentationDestinationMapperProvider;

    public DestinationMapperFactory(Provider<DestinationMapper> domainDestinationToPresentationDestinationMapperProvider) {
        this.domainDestinationToPresentationDestinationMapperProvider = domainDestinationToPresentationDestinationMapperProvider;
    }

    @Override
    public Object get() {

        DestinationMapper domainDestinationToPresentationDestinationMapper = domainDestinationToPresentationDestinationMapperProvider.get();
        // A null DestinationMapper is rejected here with an exception naming the parameter, before
        // the mapper is constructed.
        Intrinsics.checkNotNullParameter(domainDestinationToPresentationDestinationMapper, "domainDestinationToPresentationDestinationMapper");

        DomainScreenDataMapper domainScreenDataMapper = new DomainScreenDataMapper(domainDestinationToPresentationDestinationMapper);

        CoroutineUtils.checkNotNull(domainScreenDataMapper, "Cannot return null from a non-@Nullable @Provides method");
        return domainScreenDataMapper;
    }
}
