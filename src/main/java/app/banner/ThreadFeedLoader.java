/*
 * Reads a page of a thread list through BannerListReader and then keeps related local data in
 * step. After each page it checks whether the thread held in threadState is already stored in this
 * list. If it is not, it records a Tag on the session and sets gapsPending. Pinned threads and
 * list banners for the key are cleared unless the page's additional data carried its own. When the
 * list key matches one of the two order tags, commitItem queues each thread under extra ordering
 * keys.
 */
package app.banner;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.JsonReader;

import app.util.ScreenArgs;
import app.core.BaseApplication;
import app.core.data.api.logging.report.ErrorReporter;
import provider.ContentUris;
import app.core.data.api.sync.state.ThreadState;
import app.common.coroutine.Placeholder;
import app.search.suggestion.model.ThreadEntity;
import app.messaging.query.ThreadQueries;
import app.net.response.PrevNextIdHeaderParser;

import com.pelnono.apps.android.api.exception.ThreadBadFormatException;
import com.pelnono.apps.android.api.exception.UnexpectedThreadTypeException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class ThreadFeedLoader extends BannerListReader {

    public final ThreadState threadState;
    public final boolean hasTags;
    public final long maxOrder;
    public final boolean pinnedAllowed;
    public final boolean bannersAllowed;
    public String firstTag;
    public String secondTag;
    /**
     * Start out true, and parseAdditionalData turns them off when the page supplies pinned threads
     * or banners. beginPage does not reset them.
     */
    public boolean pinnedEnabled;
    public boolean bannersEnabled;
    /**
     * Set when endPage finds the threadState thread missing from the list. beginPage clears it.
     */
    public boolean gapsPending;
    /** Asks for and reads the neighbour ids of the listed page. */
    public final PrevNextIdHeaderParser prevNextParser = new PrevNextIdHeaderParser();

    /**
     * computeTags selects whether the order tags are computed, pinnedAllowed and bannersAllowed gate pinned threads and banners,
     * and maxOrder becomes this.maxOrder. The base reader gets its last two arguments fixed at false and 0.
     */
    public ThreadFeedLoader(Context context, StringBuilder stringBuilder, BookIndex bookIndex, String key, long threadType, boolean computeTags, long maxOrder, String label, String suffix, ArrayList<Long> inIds, boolean fromLoadMore, boolean readBanners, boolean pinnedAllowed, boolean bannersAllowed) {
        super(context, stringBuilder, bookIndex, key, threadType, label, suffix, inIds, fromLoadMore, readBanners, false, 0);
        this.bannersEnabled = true;
        this.pinnedEnabled = true;
        this.gapsPending = false;
        this.pinnedAllowed = pinnedAllowed;
        this.bannersAllowed = bannersAllowed;
        this.threadState = new ThreadState();
        this.maxOrder = maxOrder;
        if (computeTags) {
            // The keys are built for order index 0 and 1. hasTags is true only when this.key
            // equals one of them, and it stays false when computeTags is false.
            this.firstTag = ThreadQueries.buildOrderByKey(this.builder, 0, 0);
            this.secondTag = ThreadQueries.buildOrderByKey(this.builder, 1, 0);
            this.hasTags = !this.firstTag.equals(this.key) && !this.secondTag.equals(this.key) ? false : true;
            return;
        }
        this.hasTags = false;
    }

    @Override
    public void endPage() {
        super.endPage();
        // A threadId of -1 skips the lookup. threadState is also passed to getSortColumnValue in
        // commitItem.
        long threadId = this.threadState.threadId;
        if (threadId > -1) {
            String nextId = this.key;
            long j = this.maxOrder;
            this.builder.setLength(0);
            StringBuilder stringBuilder = this.builder;
            stringBuilder.append("thread_lists_thread_id").append(" = ? AND ").append("thread_lists_list_id").append(" = ? AND ");
            stringBuilder.append("thread_lists_query").append(" = ?");
            // The order bound is added only when maxOrder is positive. For example, thread 42 with
            // maxOrder 0 gives args {"42", key, "NO_SEARCH_QUERY"}, and with maxOrder 100 a fourth
            // arg, "100", is added.
            if (j > 0) {
                this.builder.append(" AND ").append("thread_lists_order").append(" <= ?");
            }
            String[] selectionArgs = j > 0
                    ? new String[]{String.valueOf(threadId), nextId, "NO_SEARCH_QUERY", String.valueOf(j)}
                    : new String[]{String.valueOf(threadId), nextId, "NO_SEARCH_QUERY"};
            String table = ScreenArgs.buildUri(ContentUris.threadListsUri, new Placeholder());
            androidx.sqlite.db.SupportSQLiteQueryBuilder queryBuilder = androidx.sqlite.db.SupportSQLiteQueryBuilder.builder(table);
            queryBuilder.columns(new String[]{"count(1)"});
            queryBuilder.selection(this.builder.toString(), selectionArgs);
            Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
            boolean exists;
            if (cursor != null) {
                // A null cursor or a count of 0 both count as not stored.
                exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
                cursor.close();
            } else {
                exists = false;
            }
            if (!exists) {
                String nextId2 = this.key;
                long j2 = this.threadState.order;
                this.builder.setLength(0);
                StringBuilder stringBuilder2 = this.builder;
                stringBuilder2.append("thread_lists_list_id").append(" = ? AND ").append("thread_lists_query").append(" = ? AND ");
                stringBuilder2.append("thread_lists_order").append(" < ?");
                // The tag records the list key, the fixed query and the order from threadState.
                this.session.tagIndex = new BookIndex.Tag(nextId2, "NO_SEARCH_QUERY", j2, null);
                this.builder.setLength(0);
                StringBuilder stringBuilder3 = this.builder;
                stringBuilder3.append("thread_gaps_list_id").append(" = ? AND ").append("thread_gaps_query").append(" = ? AND ");
                stringBuilder3.append("thread_gaps_order").append(" <= ?");
                this.session.tagIndex = new BookIndex.Tag(nextId2, "NO_SEARCH_QUERY", j2, null);
                this.gapsPending = true;
            }
        }
        // Clearing happens only when it is allowed and the page did not bring its own pinned
        // threads, which parseAdditionalData would have read instead.
        if (this.pinnedAllowed && this.pinnedEnabled) {
            this.session.clearPinnedThreads(this.key, "NO_SEARCH_QUERY");
        }
        boolean z = this.bannersAllowed && this.bannersEnabled;
        if (z) {
            this.session.clearListBanners(this.key, "NO_SEARCH_QUERY");
        }
    }

    @Override
    public void beginPage() {
        this.depth = 0;
        this.gapsPending = false;
    }

    @Override
    public boolean isSearchEnabled() {
        // Uses the same condition that endPage checks before clearing list banners.
        return this.bannersAllowed && this.bannersEnabled;
    }

    @Override
    public void parseAdditionalData(JsonReader jsonReader) throws IOException, JSONException {
        jsonReader.beginObject();
        String str;
        while (jsonReader.hasNext()) {
            str = jsonReader.nextName();
            if ("pinned_threads".equals(str)) {
                // Turning the flag off keeps endPage from clearing the pinned threads this reader
                // has just stored.
                this.pinnedEnabled = false;
                new PinnedThreadReader(this.context, this.session, this.key, "NO_SEARCH_QUERY", true, this.pinnedAllowed, null).parse(jsonReader, this.sequence);
            } else if ("list_banners".equals(str)) {
                this.bannersEnabled = false;
                // One destination reader is shared by the banner reader and its display
                // information reader.
                DestinationReader destinationJsonReader = new DestinationReader(this.context, this.session, null);
                ListBannerJsonReader.Builder bannerReaderBuilder = ListBannerJsonReader.newBuilder(this.context);
                bannerReaderBuilder.into(this.session);
                bannerReaderBuilder.listId(this.key);
                // Whether the stored banner list is reset follows bannersAllowed.
                bannerReaderBuilder.resetList = this.bannersAllowed;
                bannerReaderBuilder.query("NO_SEARCH_QUERY");
                bannerReaderBuilder.bannerJsonReader(new BannerJsonReader(new BannerDisplayInformationJsonReader(destinationJsonReader), destinationJsonReader));
                bannerReaderBuilder.build().parse(jsonReader, this.sequence);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    @Override
    public void commitItem() {
        // The base reader commits the thread first. The extra queueing below only runs for lists
        // keyed by one of the two order tags.
        super.commitItem();
        if (this.hasTags && !TextUtils.isEmpty(this.firstTag) && !TextUtils.isEmpty(this.secondTag)) {
            if (isThreadTypeAllowed(this.typeId)) {
                StringBuilder stringBuilder = this.builder;
                long j = this.threadId;
                ArrayList<Long> arrayList = this.groupIds;
                String firstTag = this.firstTag;
                String secondTag = this.secondTag;
                // One sort value, computed from the thread, the key and threadState, is used as
                // the order for every index-0 or index-1 queue entry except the hot-date ones.
                long order = ThreadQueries.getSortColumnValue(this.thread, this.key, this.threadState);
                ThreadEntity threadEntity = this.thread;
                long typeId = threadEntity.type;
                if (typeId > -1) {
                    long threadId = threadEntity.id;
                    if (threadId > -1) {
                        // A thread with no group ids is reported, but it is still queued under its
                        // type, user and merchant keys.
                        if (arrayList.size() == 0) {
                            ErrorReporter.report(new ThreadBadFormatException(j, typeId, threadId, arrayList));
                        }
                        long merchantId = this.thread.merchantId;
                        int groupsCount = this.groupIds.size();
                        // The index-0 list also gets keys for the thread user and the merchant.
                        // The index-1 branch below only queues by type and by group.
                        if (firstTag.equals(this.key)) {
                            queueByEvent(stringBuilder, j, 0, typeId, order, 2);
                            for (int i = 0; i < arrayList.size(); i++) {
                                long id = arrayList.get(i).longValue();
                                if (id > -1) {
                                    queueByBuilder(stringBuilder, j, 0, id, order, 2);
                                }
                            }
                            enqueue(j, ThreadQueries.buildThreadUserKey(stringBuilder, 0, threadId), order, 2);
                            // The merchant key joins the parts. For example, type 3 and merchant 7
                            // give "orderBy0threadTypeId3merchantId7".
                            if (merchantId > -1) {
                                stringBuilder.setLength(0);
                                stringBuilder.append("orderBy");
                                stringBuilder.append(0);
                                if (typeId > -1) {
                                    stringBuilder.append("threadTypeId");
                                    stringBuilder.append(typeId);
                                }
                                if (merchantId > -1) {
                                    stringBuilder.append("merchantId");
                                    stringBuilder.append(merchantId);
                                }
                                ScreenArgs.getArgs()[1].toString();
                                stringBuilder.toString();
                                enqueue(j, stringBuilder.toString(), order, 2);
                            }
                            // These group entries use queueByOrder and do not filter out ids of
                            // -1, unlike the queueByBuilder loop above.
                            if (groupsCount > 0) {
                                for (int i = 0; i < groupsCount; i++) {
                                    queueByOrder(stringBuilder, j, 0, this.groupIds.get(i).longValue(), order, 2);
                                }
                            }
                            // A hot thread is queued under the index-1 keys as well, ordered by
                            // its hot date. A hot date of 0 or less queues nothing.
                            if (this.thread.isHot) {
                                long maxGapOrder = this.thread.hotDate;
                                if (maxGapOrder > 0) {
                                    enqueue(j, secondTag, maxGapOrder, 2);
                                    queueByEvent(stringBuilder, j, 1, typeId, maxGapOrder, 2);
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        queueByBuilder(stringBuilder, j, 1, arrayList.get(i).longValue(), maxGapOrder, 2);
                                    }
                                    if (groupsCount > 0) {
                                        for (int i = 0; i < groupsCount; i++) {
                                            queueByOrder(stringBuilder, j, 1, this.groupIds.get(i).longValue(), maxGapOrder, 2);
                                        }
                                    }
                                }
                            }
                        } else if (secondTag.equals(this.key)) {
                            queueByEvent(stringBuilder, j, 1, typeId, order, 2);
                            for (int i = 0; i < arrayList.size(); i++) {
                                long id = arrayList.get(i).longValue();
                                if (id > -1) {
                                    queueByBuilder(stringBuilder, j, 1, id, order, 2);
                                }
                            }
                            if (groupsCount > 0) {
                                for (int i = 0; i < groupsCount; i++) {
                                    queueByOrder(stringBuilder, j, 1, this.groupIds.get(i).longValue(), order, 2);
                                }
                            }
                        }
                    }
                }
            } else {
                // A thread type the list does not accept is only reported and is not queued under
                // any order key.
                ErrorReporter.report(new UnexpectedThreadTypeException(this.threadId, this.typeId, this.key));
            }
        }
    }
}
