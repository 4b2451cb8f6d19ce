/*
 * Tracks id changes for a single thread. New, edited and undeleted entries all yield -1 and only
 * unchanged entries are parsed, through a BririNiaTask run in cache mode that returns its
 * actionId. flushIds files each batch of ids on session.batches as a (threadId, ids) pair, and
 * commitItem does nothing.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import e.a.d.a.sync.pagination.IdChangeParser;

public class ThreadStatsReader extends IdChangeParser {

    public final long threadId;

    public final BririNiaTask statsReader;

    public ThreadStatsReader(Context context, BookIndex session, StringBuilder placeholder,
                             long threadId, ArrayList<Long> pendingIds, boolean useCache) {
        super(context, session, placeholder, pendingIds, useCache);
        this.threadId = threadId;

        Context context1 = this.context;
        long commentId = this.threadId;
        // super has already received the original argument; the null check only ensures the
        // BririNiaTask gets a non-null builder.
        if (placeholder == null) {
            placeholder = new StringBuilder();
        }
        this.statsReader = new BririNiaTask(context1,session,placeholder,commentId);
    }

    @Override
    public long readNewId(JsonReader reader) {
        return -1L;
    }

    @Override
    public long readEditedId(JsonReader reader) {
        return -1L;
    }

    @Override
    public long readUndeletedId(JsonReader reader) {
        return -1L;
    }

    @Override
    public long readUnchangedId(JsonReader reader) throws IOException, JSONException {
        BririNiaTask statsReader = this.statsReader;
        // Cache mode is switched on only around this single parse and switched off right after, so
        // the task is otherwise left in non-cache mode.
        statsReader.useCache = true;
        statsReader.sequence = sequence;
        // Copying the current sequence and resetting depth to 0 makes each unchanged entry parse
        // as a fresh top-level item.
        statsReader.depth = 0;
        statsReader.parseItem(reader);
        statsReader.useCache = false;
        return statsReader.actionId;
    }

    @Override
    public void flushIds(List<Long> ids, boolean deleted) {
        // The id list is stored in the pair as given, keyed by this reader's threadId; the deleted
        // flag does not affect the batch.
        androidx.core.util.Pair batch = new androidx.core.util.Pair<>(threadId, ids);
        BookIndex session = this.session;
        if (session.batches == null) {
            session.batches = new ArrayList<>();
        }
        session.batches.add(batch);
    }

    @Override
    public void commitItem() { }
}
