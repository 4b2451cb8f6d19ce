/*
 * Reads a JSON array of badge entries for one thread and records that thread's id on the session's
 * threadIds list before any element is read, so the id is added even when the array is empty.
 * parseDataArray does all the work, numbering each element through the shared BadgeParser state
 * and passing it to state.parseBadge; parseField, commitItem and resetItem are empty, so the base
 * parser's per-item hooks do nothing here.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.core.data.entity.UserBadgeEntity;

public class ActionIdListReader extends ContextPageParser {

    public final BadgeParser state;
    public final long threadId;

    /**
     * The BadgeParser is built over the same session passed to super and lives as long as this
     * reader, so its count carries over between calls to parseDataArray.
     */
    public ActionIdListReader(Context context, BookIndex session, long threadId, kotlin.jvm.internal.DefaultConstructorMarker args) {
        super(context,session);
        this.state = new BadgeParser(session);
        this.threadId = threadId;
    }

    /**
     * Records threadId on the session once per call, then builds one UserBadgeEntity for each array
     * element.
     */
    @Override
    public void parseDataArray(JsonReader reader) throws IOException {
        BadgeParser state = this.state;
        long threadId = this.threadId;
        BookIndex session = state.owner;
        if (session.threadIds == null) {
            session.threadIds = new ArrayList<>();
        }
        // Each call appends the id again, so repeated calls for the same thread add duplicate
        // entries.
        session.threadIds.add(threadId);
        reader.beginArray();
        while (reader.hasNext()) {
            // count is incremented before it becomes the position and is not reset here, so if
            // count starts at 0, three elements get positions 1, 2 and 3, and a later call
            // continues from 4.
            state.count++;
            state.badge = new UserBadgeEntity();
            state.badge.position = state.count;
            state.parseBadge(reader, threadId);
        }
        reader.endArray();
    }

    @Override
    public void parseField(JsonReader reader, String name) { }

    @Override
    public void commitItem() { }

    @Override
    public void resetItem() { }

}
