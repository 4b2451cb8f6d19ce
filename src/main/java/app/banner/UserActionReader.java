/*
 * Parses one page of a user's action feed into ActionEntity objects. beginItem stamps the owner
 * id, parseField fills the current entity key by key, commitItem hands it to session.addTag with
 * the page sequence as syncDate, and resetItem starts a fresh entity for the next item. Nested
 * thread objects go to a DealParser created on first use, which shares one UserProfileReader, and
 * each distinct thread id is collected in threadIds. With useCache on, the entity is loaded from
 * the database by action id instead of built. endPage queues pendingIds under ownerId on
 * session.batches.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import e.a.d.a.sync.pagination.CursorPageParser;
import app.core.BaseApplication;
import app.data.model.ActionEntity;
import app.util.ScreenArgs;

public class UserActionReader extends CursorPageParser {

    public final long ownerId;
    /**
     * May be null; endPage only queues it when it is non-null and non-empty.
     */
    public final ArrayList<Long> pendingIds;
    /**
     * Starts with capacity 25 and is handed to the DealParser as its excludedIds. It is not
     * cleared in beginPage, so it keeps growing across pages.
     */
    public final ArrayList<Long> threadIds;

    public DealParser threadReader;
    public UserProfileReader userReader;
    public ActionEntity action;
    /**
     * Set from user_action_id and put back to -1 by resetItem.
     */
    public long actionId = -1L;
    public boolean useCache = false;
    /**
     * Holds the largest updated time of the page in milliseconds; beginPage sets it back to 0.
     */
    public long latestUpdated = 0L;

    public UserActionReader(Context context, BookIndex session, StringBuilder placeholder,
                            long ownerId, ArrayList<Long> pendingIds) {
        super(context, session);
        this.ownerId = ownerId;
        this.pendingIds = pendingIds;
        this.action = new ActionEntity();
        this.threadIds = new ArrayList<>(25);
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException, JSONException {
        if ("user_action_id".equals(name)) {
            long id = actionId = reader.nextLong();
            // In cache mode the stored row replaces the entity being built, so later fields of
            // this item are written onto that row; a missing row leaves action null, which
            // commitItem treats as nothing to store.
            if (useCache) {
                action = BaseApplication.sharedDatabase.getActionDao().getActionById(actionId);
                if (action == null) {
                    // not cached: skip the rest of this item
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                }
            } else {
                // Outside cache mode the id goes onto the entity that beginItem already stamped
                // with ownerId.
                action.id = id;
            }
        } else if ("text".equals(name)) {
            action.text = reader.nextString();
        } else if ("uri".equals(name)) {
            action.uri = reader.nextString();
        } else if ("image".equals(name)) {
            reader.beginObject();
            while (reader.hasNext()) {
                // Only the uri member of the image object is read; every other member is skipped.
                if ("uri".equals(reader.nextName())) {
                    String uri = reader.nextString();
                    // Image uris that start with neither "http:" nor "https:" get the "http:"
                    // prefix through ScreenArgs.withPrefix.
                    if (!uri.startsWith("http:") && !uri.startsWith("https:")) {
                        uri = ScreenArgs.withPrefix("http:", uri);
                    }
                    action.imageUri = uri;
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("updated".equals(name)) {
            // Seconds are turned into milliseconds: 1700000000 becomes 1700000000000.
            long updated = reader.nextLong() * 1000L;
            action.updated = updated;
            latestUpdated = Math.max(latestUpdated, updated);
        } else if ("type".equals(name)) {
            ActionEntity action = this.action;
            reader.beginObject();
            // typeId stays -1 when the type object has no user_action_type_id.
            long typeId = -1;
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("user_action_type_id".equals(key)) {
                    typeId = reader.nextLong();
                } else if ("force_generic_display".equals(key)) {
                    this.action.forceGenericDisplay = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            action.typeId = typeId;
        } else if ("thread".equals(name)) {
            // Both readers are built only once and reused for every thread object on the page; the
            // profile reader is created to read badges but not statistics.
            if (threadReader == null) {
                if (userReader == null) {
                    userReader = new UserProfileReader(context, session, true, false);
                }
                threadReader = new DealParser(context, session, userReader, true, false,true);
            }
            DealParser threadReader = this.threadReader;
            // The DealParser gets the same list object, not a copy, and depth 0 makes the nested
            // object parse as a top-level item.
            threadReader.excludedIds = threadIds;
            threadReader.sequence = sequence;
            threadReader.depth = 0;
            threadReader.parseItem(reader);
            long threadId = threadReader.threadId;
            // contains is a linear scan that keeps the list free of duplicate thread ids.
            if (!threadIds.contains(threadId)) {
                threadIds.add(threadId);
            }
            action.threadId = threadId;
        } else if ("comment".equals(name)) {
            ActionEntity action = this.action;
            long commentId = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                if ("comment_id".equals(reader.nextName())) {
                    commentId = reader.nextLong();
                    // Once comment_id is read, the rest of the comment object is skipped, so the
                    // outer loop ends and endObject closes the object.
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            action.commentId = commentId;
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void beginItem() {
        // Works because resetItem always leaves a fresh entity in place before the next item
        // starts.
        action.userId = ownerId;
    }

    @Override
    public void commitItem() {
        if (action == null) {
            return;
        }
        // Every action on the page gets the same syncDate, the parser's sequence.
        action.syncDate = sequence;
        session.addTag(action, false);
    }

    @Override
    public void resetItem() {
        action = new ActionEntity();
        actionId = -1;
    }

    @Override
    public void beginPage() {
        depth = 0;
        latestUpdated = 0;
    }

    @Override
    public void endPage() {
        ArrayList<Long> pendingIds = this.pendingIds;
        if (pendingIds != null && !pendingIds.isEmpty()) {
            // The batch holds the pendingIds list itself, keyed by ownerId.
            androidx.core.util.Pair batch = new androidx.core.util.Pair<>(ownerId, pendingIds);
            BookIndex session = this.session;
            if (session.batches == null) {
                session.batches = new ArrayList<>();
            }
            session.batches.add(batch);
        }
    }
}
