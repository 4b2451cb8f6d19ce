/*
 * Reads one page of a home thread list and delegates its sections to other readers. The threads
 * array goes to a ThreadFeedLoader, partial-sync data goes to a ThreadSyncReader, and the
 * additional data's pinned threads and list banners go to their own readers, which all write into
 * the session. This reader commits no items itself. endPage clears the pinned threads or banners
 * the response did not contain, then may save the thread-id list as a tag pair.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.messaging.query.ThreadQueries;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class HomeFeedReader extends ContextPageParser {
    public final String pageId;
    public final ArrayList<Long> threadIds;

    public final ThreadFeedLoader threadListing;
    public final ThreadSyncReader listReader;

    public boolean shouldSaveBanners = true;

    /**
     * Both flags start true and are cleared once their section is found, so endPage knows which
     * sections were missing.
     */
    public boolean bannersPending = true;
    public boolean pinnedPending = true;

    /**
     * A null gapSpan is replaced by a new StringBuilder for each sub-reader separately. ignoredIds
     * is the same list object given to both sub-readers and later checked in endPage.
     */
    public HomeFeedReader(final Context context, final BookIndex session, final StringBuilder gapSpan, final String listId, final long pageGap, final boolean mainRefresh, final long timeOffset, final ArrayList<Long> ignoredIds, final boolean storeSearch) {
        super(context, session);
        pageId = listId;
        threadIds = ignoredIds;

        threadListing = new ThreadFeedLoader(context, gapSpan == null ? new StringBuilder() : gapSpan, session, listId, pageGap, mainRefresh, timeOffset, ThreadQueries.getSortFieldName(listId), ThreadQueries.getThreadsColumnName(listId), ignoredIds, false, storeSearch, true, true);
        listReader = new ThreadSyncReader(context, session, gapSpan == null ? new StringBuilder() : gapSpan, listId, ignoredIds, false, storeSearch);
    }

    /**
     * Items are stored by the delegated readers, so there is nothing to commit or reset here.
     */
    @Override
    public void commitItem() {
    }

    @Override
    public void resetItem() {
    }

    @Override
    public void parseAdditionalData(final JsonReader jsonReader) throws IOException, JSONException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final String name = jsonReader.nextName();
            if ("pinned_threads".equals(name)) {
                pinnedPending = false;
                // Pinned threads are stored under the page id with the NO_SEARCH_QUERY key, which
                // endPage also uses when clearing.
                final PinnedThreadReader pinnedThreadsReader = new PinnedThreadReader(context, session, pageId, "NO_SEARCH_QUERY", true, true, null);
                pinnedThreadsReader.parse(jsonReader, sequence);
            } else if ("list_banners".equals(name)) {
                bannersPending = false;
                final DestinationReader destinationReader = new DestinationReader(context, session, null);
                final ListBannerJsonReader.Builder bannerJsonReaderBuilder = ListBannerJsonReader.newBuilder(context);
                bannerJsonReaderBuilder.into(session);
                bannerJsonReaderBuilder.listId(pageId);
                bannerJsonReaderBuilder.resetList = true;
                bannerJsonReaderBuilder.query("NO_SEARCH_QUERY");
                bannerJsonReaderBuilder.bannerJsonReader(new BannerJsonReader(new BannerDisplayInformationJsonReader(destinationReader), destinationReader));
                final ListBannerJsonReader listBannerJsonReader = bannerJsonReaderBuilder.build();
                listBannerJsonReader.parse(jsonReader, sequence);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    @Override
    public void endPage() {
        // A page without pinned_threads clears the stored pinned threads for this list, and the
        // same applies to banners below.
        if (pinnedPending) {
            session.clearPinnedThreads(pageId, "NO_SEARCH_QUERY");
        }
        if (bannersPending) {
            session.clearListBanners(pageId, "NO_SEARCH_QUERY");
        }
        // The id list is saved only when the thread loader left no gaps pending, saving is
        // enabled, and the list is not empty.
        if (!threadListing.gapsPending && shouldSaveBanners && !threadIds.isEmpty()) {
            session.addTagPair(pageId, threadIds, false);
        }
    }

    @Override
    public void parseField(final JsonReader jsonReader, final String name) throws IOException, JSONException {
        switch (name) {
            case "threads":
                // The delegate shares this page's sequence and starts at depth zero before it
                // parses the array.
                threadListing.sequence = sequence;
                threadListing.depth = 0;
                threadListing.parseDataArray(jsonReader);
                break;
            case "partial-sync":
                // Partial-sync data is applied only when the thread load left no gaps. Otherwise
                // the remaining values are consumed unread.
                if (!threadListing.gapsPending) {
                    listReader.sequence = sequence;
                    listReader.depth = 0;
                    listReader.parse(jsonReader);
                    listReader.endPage();
                } else {
                    while (jsonReader.hasNext()) {
                        jsonReader.skipValue();
                    }
                }
                break;
            default:
                jsonReader.skipValue();
                break;
        }
    }
}
