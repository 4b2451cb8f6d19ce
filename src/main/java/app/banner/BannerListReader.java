/*
 * Parses a page of threads for one list, identified by key, and records each accepted thread in
 * the shared session as a ThreadList row under that list. For each item, commitItem runs the
 * parent's commit and checks the item's type against threadType. It then either enqueues the
 * thread with a sort value from ThreadQueries or reports an error, and in both cases removes the
 * thread id from ids. A list_banners block in the extra data goes to a ListBannerJsonReader and
 * turns off searchEnabled, so endPage clears stored banners only when no such block arrived. In
 * endPage, with shouldUpdateList set, the ids left over after all commits are passed to
 * addTagPair.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.core.data.api.sync.state.ThreadState;
import app.di.providers.AppUtils;
import app.messaging.query.ThreadQueries;
import app.search.suggestion.model.ThreadList;

import com.pelnono.apps.android.api.exception.UnexpectedThreadTypeException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class BannerListReader extends DealParser {

    public final StringBuilder builder;
    public final String key;
    public final long threadType;
    public final String label;
    public final String suffix;

    public final ThreadState queryParams;

    /**
     * Computed once from the key by ThreadQueries.isOrderByThree; when threadType is 0 it widens
     * the accepted types from 1 and 2 to 1, 2 and 3.
     */
    public final boolean isNumeric;

    /**
     * The caller's list, possibly null, is changed in place: every committed thread id is removed
     * from it, and whatever remains at endPage is written with addTagPair when shouldUpdateList is
     * set.
     */
    public final ArrayList<Long> ids;

    public boolean shouldUpdateList;
    public boolean searchEnabled;

    public final int mode;

    public BannerListReader(Context context, StringBuilder builder, BookIndex bookIndex, String key, long threadType, String label, String suffix, ArrayList<Long> inIds, boolean fromLoadMore, boolean readBanners, boolean readPinned, int mode) {
        super(context, bookIndex, null, readBanners, readPinned, true);
        this.builder = builder;

        this.key = key;
        this.threadType = threadType;
        this.label = label;
        this.suffix = suffix;

        this.searchEnabled = true;

        this.shouldUpdateList = false;

        this.ids = inIds;
        this.shouldUpdateList = fromLoadMore;
        this.mode = mode;

        this.isNumeric = ThreadQueries.isOrderByThree(key);

        this.queryParams = new ThreadState();
    }

    public boolean isSearchEnabled() {
        return this.searchEnabled;
    }

    @Override
    public void parseAdditionalData(JsonReader reader) throws IOException, JSONException {
        // The extra data must be a JSON object; every member other than list_banners is skipped so
        // the reader ends positioned after the object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("list_banners".equals(name)) {
                // Records that this page carried banners, which stops endPage from clearing the
                // banners stored for this list.
                this.searchEnabled = false;
                DestinationReader listBannerReader = new DestinationReader(this.context, this.session, null);

                // The nested reader writes into the same session under this list's key and the
                // fixed query NO_SEARCH_QUERY, the same pair that endPage clears.
                ListBannerJsonReader.Builder builder = ListBannerJsonReader.newBuilder(context);
                builder.into(session);
                builder.listId(key);
                builder.query("NO_SEARCH_QUERY");

                BannerDisplayInformationJsonReader bannerDisplayInformtionalJsonReader  = new BannerDisplayInformationJsonReader(listBannerReader);
                BannerJsonReader bannerReader = new BannerJsonReader(bannerDisplayInformtionalJsonReader, listBannerReader);

                builder.bannerJsonReader(bannerReader);


                ListBannerJsonReader reader2 = builder.build();
                // Consumes the list_banners value at the current reader position, stamped with
                // this parser's sequence.
                reader2.parse(reader, this.sequence);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public void endPage() {
        // Runs only when no list_banners block was parsed; the banners stored for this key under
        // NO_SEARCH_QUERY are removed.
        if (isSearchEnabled()) {
            this.session.clearListBanners(key, "NO_SEARCH_QUERY");
        }

        if (shouldUpdateList) {
            // ids may be null, or emptied by commitItem once every id arrived in the page; in both
            // cases nothing is written.
            if (this.ids != null && !ids.isEmpty()) {
                this.session.addTagPair(this.key, this.ids, false);
            }
        }
    }

    @Override
    public void commitItem() {
        super.commitItem();

        // Example: with threadType 0 and isNumeric false, a thread of type 3 is not queued; it is
        // reported as an UnexpectedThreadTypeException, then still removed from ids below.
        if (isThreadTypeAllowed(this.typeId)) {
            // The sort value comes from the current thread and key through ThreadQueries and
            // becomes ThreadList.order; mode becomes its flags.
            enqueue(threadId, key, ThreadQueries.getSortColumnValue(this.thread, key, queryParams), mode);
        } else {
            AppUtils.reportError(new UnexpectedThreadTypeException(this.threadId, this.typeId, this.key));
        }

        // Boxing the id makes this a removal by value rather than by index; only the first
        // matching occurrence is removed.
        if (this.ids != null) {
            this.ids.remove((Long)this.threadId);
        }
    }

    /**
     * Builds the list key in the shared builder after clearing it. For eventId 5 and threadTypeId
     * 2 the key is eventId5orderBy2threadTypeId0; with eventId -1 the eventId part is left out,
     * giving orderBy2threadTypeId0.
     */
    public void queueByOrder(StringBuilder builder, long threadId, int threadTypeId, long eventId, long sortColumn, int bookmarkType) {
        builder.setLength(0);
        if (eventId > -1L) {
            builder.append("eventId")
                    .append(eventId);
        }
        builder.append("orderBy").append(threadTypeId).append("threadTypeId").append(0L);
        new Exception().getStackTrace()[1].toString();
        builder.toString();
        enqueue(threadId, builder.toString(), sortColumn, bookmarkType);
    }

    /**
     * Same as queueByOrder, but the key comes from ThreadQueries.buildGroupOrderKey with 0 as its
     * third argument.
     */
    public void queueByBuilder(StringBuilder builder, long threadId, int threadTypeId, long eventId, long sortColumn, int bookmarkType) {
        String key = ThreadQueries.buildGroupOrderKey(builder, threadTypeId, 0L, eventId);
        enqueue(threadId, key, sortColumn, bookmarkType);
    }

    /**
     * Wraps one thread-to-list link in a ThreadList and hands it to the session; bookmarkTimestamp
     * becomes the order and bookmarkType the flags.
     */
    public void enqueue(long threadId, String loaderName, long bookmarkTimestamp,  int bookmarkType) {
        ThreadList threadList = new ThreadList();
        threadList.threadId = threadId;
        threadList.listId = loaderName;
        threadList.order = bookmarkTimestamp;
        threadList.flags = bookmarkType;

        // Only bookmark type 2 passes true to addThreadList.
        if (bookmarkType == 2) {
                this.session.addThreadList(threadList, true);
        } else {
            this.session.addThreadList(threadList, false);
        }
    }

    /**
     * Like queueByBuilder, but the key comes from ThreadQueries.buildOrderByKey, built from the
     * type and event only.
     */
    public void queueByEvent(StringBuilder builder, long threadId, int threadTypeId, long eventId, long sortColumn, int bookmarkType) {
        String key = ThreadQueries.buildOrderByKey(builder, threadTypeId, eventId);
        enqueue(threadId, key, sortColumn, bookmarkType);
    }

    public boolean isThreadTypeAllowed(long thread) {
        // -1 accepts every thread type
        if (this.threadType == -1L) {
            return true;
        }

        // A threadType of 0 accepts types 1 and 2, plus 3 when isNumeric is set; any other value
        // accepts only that exact type, so threadType 4 accepts only type 4.
        if (this.threadType == 0L) {
            if (this.isNumeric) {
                return thread == 1L || thread == 2L || thread == 3L;
            } else {
                return thread == 1L || thread == 2L;
            }
        }

        return this.threadType == thread;
    }
}
