/*
 * Parses a page of threads for a search or list query. Each committed thread gets a ThreadList row
 * whose order is its absolute position across pages of 25. An extra-data object may carry pinned
 * threads and list banners, each handed to its own reader. For a search, stored pinned threads or
 * banners for the query are cleared at page end when that key was absent, and the query/source
 * keyword pair is recorded.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import app.search.suggestion.model.ThreadList;
import org.json.JSONException;

public class SearchThreadReader extends DealParser {
    public final String query;
    public final String source;
    public final boolean isSearch;
    public final int pageIndex;
    /**
     * Start true and are set false once the matching key is read, which then prevents clearing at
     * page end.
     */
    public boolean needsBanners = true;
    public boolean needsPinned = true;
    public int pinnedResult;
    public int pageOffset;

    public SearchThreadReader(Context context, BookIndex session, String query, String source, boolean persist, boolean isSearch, int pageIndex, kotlin.jvm.internal.DefaultConstructorMarker args) {
        super(context, session, null, persist, true);
        this.query = query;
        this.source = source;
        this.isSearch = isSearch;
        // kept as a zero-based page index
        this.pageIndex = pageIndex - 1;
    }

    @Override
    public void parseAdditionalData(JsonReader reader) throws IOException, JSONException {
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("pinned_threads".equals(name)) {
                needsPinned = false;
                PinnedThreadReader parser = new PinnedThreadReader(context, session, query, source, true, isSearch, null);
                // Pinned threads are parsed with this reader's sequence, and the parser's return
                // value is kept.
                pinnedResult = parser.parse(reader, sequence);
            } else if ("list_banners".equals(name)) {
                needsBanners = false;
                final DestinationReader destinationReader = new DestinationReader(context, session, null);
                ListBannerJsonReader.Builder builder = ListBannerJsonReader.newBuilder(context);
                builder.into(session);
                builder.listId(query);
                builder.query(source);
                // Banner lists are reset only for searches; the listId is the query and the query
                // field is the source.
                builder.resetList = isSearch;
                builder.bannerJsonReader(new BannerJsonReader(new BannerDisplayInformationJsonReader(destinationReader), destinationReader));
                builder.build().parse(reader, sequence);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
    }

    @Override
    public void beginItem() {
        // Incremented before the item is committed, so the first item on a page gets offset plus
        // one.
        ++pageOffset;
    }

    @Override
    public void endPage() {
        if (isSearch && needsPinned) {
            session.clearPinnedThreads(query, "NO_SEARCH_QUERY");
        }
        if (isSearch && needsBanners) {
            session.clearListBanners(query, "NO_SEARCH_QUERY");
        }
        if (isSearch) {
            session.addKeywordPair(query, source);
        }
    }

    @Override
    public void beginPage() {
        depth = 0;
        // With 25 per page, page argument 1 gives index 0, so orders start at 1; page argument 3
        // gives index 2, so its first item gets order 51.
        pageOffset = pageIndex * 25;
    }

    @Override
    public void commitItem() {
        // Base commit runs first, so threadId holds this item's id when the bookmark is built.
        super.commitItem();

        final ThreadList bookmark = new ThreadList();
        bookmark.threadId = threadId;
        bookmark.listId = query;
        bookmark.flags = 6;
        bookmark.order = pageOffset;
        bookmark.query = source;
        session.addThreadList(bookmark, false);
    }
}
