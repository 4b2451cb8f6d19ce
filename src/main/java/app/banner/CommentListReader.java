/*
 * Parses a keyed page of comment ids for one thread and records the results on the shared session
 * object. Every comment object goes through a single CommentReader. New, edited and undeleted
 * elements go through readComment, which also queues a ListEntity linking the comment to the
 * thread and this list key. Unchanged elements only load the stored comment by id. flushIds
 * appends each batch of collected ids under the key and sets the session's more-ids flag.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import e.a.d.a.sync.pagination.KeyedListParser;
import app.search.suggestion.model.ListEntity;
import org.json.JSONException;

public class CommentListReader extends KeyedListParser {
    /**
     * Copied from the postId argument and stamped on every ListEntity this reader queues.
     */
    public final long threadId;

    public final UserProfileReader replyHelper;
    public final CommentReader commentReader;

    public CommentListReader(Context context, BookIndex session, StringBuilder path, String key, long postId, CommentReader parentCommentReader, UserProfileReader posterReader, ArrayList<Long> list, boolean editable, boolean brandChanged) {
        super(context, session, path, key, list, editable);
        // The same profile reader is handed to commentReader, so poster objects inside comments
        // are parsed by it. brandChanged becomes the persist flag of both readers.
        replyHelper = new UserProfileReader(this.context, session, brandChanged, false);
        // Both trailing flags are false, so committed comments get visibility code 0 and no report
        // metadata is read or stored.
        commentReader = new CommentReader(this.context, session, replyHelper, brandChanged, false, false);
        threadId = postId;
    }

    @Override
    public void flushIds(List<Long> list, boolean hasNext) {
        // Overwritten on each flush, so the last batch decides the flag, while keyedIds gains one
        // (key, ids) pair per flush.
        session.hasMoreIds = hasNext;
        if (session.keyedIds == null) {
            session.keyedIds = new ArrayList<>();
        }
        session.keyedIds.add(new Pair<>(key, list));
    }

    @Override
    public void commitItem() {}

    @Override
    public long readUnchangedId(JsonReader reader) throws IOException, JSONException {
        // With lookupExisting set, CommentReader swaps in the stored entity for the comment_id and
        // skips the rest of the object if none exists. The flag is cleared afterwards so
        // readComment fills a fresh entity. The returned id is the one read from JSON even when no
        // stored comment was found.
        commentReader.lookupExisting = true;
        commentReader.sequence = sequence;
        commentReader.depth = 0;
        commentReader.parseItem(reader);
        commentReader.lookupExisting = false;

        return commentReader.commentId;
    }

    @Override
    public long readNewId(JsonReader reader) throws IOException, JSONException {
        return readComment(reader);
    }

    @Override
    public long readEditedId(JsonReader reader) throws IOException, JSONException {
        return readComment(reader);
    }

    @Override
    public long readUndeletedId(JsonReader reader) throws IOException, JSONException {
        return readComment(reader);
    }

    public final long readComment(JsonReader reader) throws IOException, JSONException {
        // Sequence and depth are copied before every parse, so the nested reader starts at top
        // level with this reader's sequence.
        commentReader.sequence = sequence;
        commentReader.depth = 0;
        commentReader.parseItem(reader);

        final long id = commentReader.commentId;

        // -1 is the reset value of commentId, meaning the object had no comment_id, so no
        // ListEntity is queued for it.
        if (id != -1L) {
            final ListEntity entity = new ListEntity();
            entity.commentId = id;
            entity.threadId = threadId;
            entity.listKey = key;

            if (session.listEntities == null) {
                session.listEntities = new ArrayList<>();
            }
            session.listEntities.add(entity);
        }

        return id;
    }
}
