package app.banner;

import android.content.Context;
import android.util.JsonReader;

import e.a.d.a.sync.pagination.StatusListParser;
import app.messaging.query.ThreadQueries;
import app.search.suggestion.model.ThreadList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads a partial-sync list for one key. Each thread is read and stored through itemParser, and
 * its list row is saved as soon as it is read.
 */
public class ThreadSyncReader extends StatusListParser {
    public final UserProfileReader summaryReader;
    public final ReplyTask itemParser;

    public ThreadSyncReader(final Context context, final BookIndex session, final StringBuilder input, final String key, final ArrayList<Long> ignoredIds, final boolean isRemoval, final boolean storeSearch) {
        super(context, session, input, key, ignoredIds, isRemoval);

        // One profile reader is shared with itemParser, so both write into the same session.
        summaryReader = new UserProfileReader(this.context, session, storeSearch, false);
        itemParser = new ReplyTask(this.context, session, key, ThreadQueries.getSortFieldName(key), ThreadQueries.getThreadsColumnName(key), summaryReader, storeSearch);
    }

    @Override
    public void flushIds(final List<Long> entryIds, final boolean isRemoval) {
        session.addTagPair(key, entryIds, isRemoval);
    }

    @Override
    public long readEditedId(final JsonReader jsonReader) throws IOException, JSONException {
        return readAndPersist(jsonReader);
    }

    @Override
    public long readNewId(final JsonReader jsonReader) throws IOException, JSONException {
        return readAndPersist(jsonReader);
    }

    @Override
    public long readUnchangedId(final JsonReader jsonReader) throws IOException, JSONException {
        final ReplyTask itemParser = this.itemParser;
        // Unchanged entries are read in a separate mode; the reader keeps the id it read
        itemParser.readingUnchanged = true;
        // itemParser is reused for every entry, so its sequence and depth are reset before each
        // nested parse.
        itemParser.sequence = sequence;
        itemParser.depth = 0;
        itemParser.parseItem(jsonReader);
        itemParser.readingUnchanged = false;
        return itemParser.threadId;
    }

    @Override
    public void commitItem() {

    }

    @Override
    public long readUndeletedId(final JsonReader jsonReader) throws IOException, JSONException {
        return readAndPersist(jsonReader);
    }

    /**
     * Returns the thread id even when no list row is written, so the caller still records the id.
     */
    public final long readAndPersist(final JsonReader jsonReader) throws IOException, JSONException {
        final long threadId = itemParser.parseWithSequence(jsonReader, sequence);
        final long lastActiveTime = ThreadQueries.getSortColumnValue(itemParser.thread, itemParser.label, itemParser.helper);
        // A row is written only for a real id (not -1) with a positive sort value; a missing or
        // zero last-active time leaves the thread out of the list.
        if (threadId != -1L && lastActiveTime > 0) {
            final ThreadList listEntry = new ThreadList();
            listEntry.threadId = threadId;
            listEntry.listId = key;
            listEntry.order = lastActiveTime;
            session.addThreadList(listEntry, false);
        }
        return threadId;
    }
}
