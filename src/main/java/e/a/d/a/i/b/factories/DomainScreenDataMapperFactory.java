package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.presentation.navigation.mapper.DomainScreenDataToPresentationScreenDataMapper;
import app.destination.mapper.ScreenDestinationStateMapper;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this supplies ScreenDestinationStateMapper, taking the domain-to-presentation
 * screen data mapper as input. DestinationMapperFactory is the one that builds
 * DomainScreenDataMapper.
 */
public final class DomainScreenDataMapperFactory implements b {

    public final a<DomainScreenDataToPresentationScreenDataMapper> domainScreenDataToPresentationScreenDataMapperProvider;

    public DomainScreenDataMapperFactory(a<DomainScreenDataToPresentationScreenDataMapper> domainScreenDataToPresentationScreenDataMapperProvider) {
        this.domainScreenDataToPresentationScreenDataMapperProvider = domainScreenDataToPresentationScreenDataMapperProvider;
    }

    @Override
    public Object get() {

        DomainScreenDataToPresentationScreenDataMapper domainScreenDataToPresentationScreenDataMapper = domainScreenDataToPresentationScreenDataMapperProvider.get();
        i.e(domainScreenDataToPresentationScreenDataMapper, "domainScreenDataToPresentationScreenDataMapper");

        // Builds a new mapper per call. Nothing ties its lifetime to the input mapper's.
        ScreenDestinationStateMapper screenDestinationStateMapper = new ScreenDestinationStateMapper(domainScreenDataToPresentationScreenDataMapper);

        CoroutineUtils.checkNotNull(screenDestinationStateMapper, "Cannot return null from a non-@Nullable @Provides method");
        return screenDestinationStateMapper;
    }
}
