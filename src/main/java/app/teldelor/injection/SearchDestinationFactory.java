package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.data.mapper.DestinationMapper;
import app.search.mapper.SearchSectionItemMapper;
import t.p.c.i;

/**
 * Yields a SearchSectionItemMapper wrapping the DestinationMapper resolved on the same call.
 * Nothing is cached, so each get() gives a new mapper.
 */
public final class SearchDestinationFactory implements r.b.b {

    public final s.a.a<DestinationMapper> destinationMapperProvider;

    public SearchDestinationFactory(s.a.a<DestinationMapper> destinationMapperProvider) {
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override
    public Object get() {
        DestinationMapper destinationMapper = this.destinationMapperProvider.get();

        i.e(destinationMapper, "destinationMapper");
        SearchSectionItemMapper searchSectionItemMapper = new SearchSectionItemMapper(destinationMapper);

        CoroutineUtils.checkNotNull(searchSectionItemMapper, "Cannot return null from a non-@Nullable @Provides method");

        return searchSectionItemMapper;
    }
}
