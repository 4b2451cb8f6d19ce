package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.search.mapper.SearchSectionMapper;
import app.search.mapper.SectionItemMapper;
import t.p.c.i;

/**
 * Yields a SearchSectionMapper over the SectionItemMapper resolved on each call. A new mapper is
 * built every time, sharing only what the provider returns.
 */
public final class SearchItemWrapperFactory implements r.b.b {

    public final s.a.a<SectionItemMapper> itemMapperProvider;

    public SearchItemWrapperFactory(s.a.a<SectionItemMapper> itemMapperProvider) {
        this.itemMapperProvider = itemMapperProvider;
    }

    @Override
    public Object get() {
        SectionItemMapper itemMapper = this.itemMapperProvider.get();

        i.e(itemMapper, "itemMapper");
        SearchSectionMapper searchSectionMapper = new SearchSectionMapper(itemMapper);

        CoroutineUtils.checkNotNull(searchSectionMapper, "Cannot return null from a non-@Nullable @Provides method");

        return searchSectionMapper;
    }
}
