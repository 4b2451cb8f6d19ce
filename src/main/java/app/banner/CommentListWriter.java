/*
 * Finishes a page of a thread's comment list. endPage stores the page span (thread id, list key,
 * before/after times and after id) on the session. When bit 1 of flags is set and the header
 * parser reported a previous id, it counts matching rows in the shared database; only when that id
 * is not yet linked to this list does it queue a CommentGapEntity on session.commentLists. A
 * thread id below 0 is reported through AppUtils.reportError and nothing is stored. commitItem
 * only delegates to the parent.
 */
package app.banner;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.api.exception.InvalidThreadIdException;

import java.util.ArrayList;

import app.net.response.PrevNextIdHeaderParser;
import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import provider.ContentUris;
import app.data.entity.CommentGapEntity;
import app.util.ScreenArgs;

public class CommentListWriter extends ListPageReader {

    public final int flags;

    /**
     * Reused across pages; endPage clears it with setLength(0) before building the selection, so
     * text from an earlier page never leaks into the query.
     */
    public StringBuilder queryBuilder;
    /**
     * Its prevId is read in endPage, where -1 means the response carried no previous id.
     */
    public PrevNextIdHeaderParser commentLookup;

    public CommentListWriter(Context context, BookIndex session, String listKey, int flags,
                             UserProfileReader userReader, boolean refreshing,
                             boolean countComments) {
        super(context, session, listKey, null, refreshing, countComments, false);
        this.commentLookup = new PrevNextIdHeaderParser();
        this.flags = flags;
        queryBuilder = new StringBuilder();
    }

    @Override
    public void endPage() {
        long threadId = this.threadId;
        if (threadId > -1) {
            long prevId = commentLookup.prevId;
            boolean hasPrevId = (prevId > -1);
            // The span is stored on every page with a valid thread id, whether or not a gap entry
            // follows.
            session.span = new BookIndex.Span(threadId, listKey, beforeTime, afterTime, afterId, null);
            // Only the lowest bit counts: flags 3 or 1 allow the lookup, flags 2 or 0 skip it.
            if (((flags & 1) > 0) && hasPrevId) {
                String listKey = this.listKey;
                StringBuilder selection = queryBuilder;
                selection.setLength(0);
                ScreenArgs.appendSelection(selection,
                    "comment_lists_comment_id", " = ? AND ", "comment_lists_list_id", " = ?");
                Placeholder placeholder = new Placeholder();
                String table = ScreenArgs.buildTable(ContentUris.commentListsUri, placeholder);
                SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder(table);
                // count(1) yields a single row whose first column is the number of rows where the
                // comment id equals prevId and the list id equals listKey.
                query.columns(new String[]{"count(1)"});
                query.selection(selection.toString(), new String[]{String.valueOf(prevId), listKey});
                Cursor cursor = BaseApplication.sharedDatabase.query(query.create(), null);
                boolean exists = false;
                // A null cursor or one with no first row leaves exists false, so the gap entry is
                // still queued.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        exists = (cursor.getInt(0) > 0);
                    }
                    cursor.close();
                }
                // store the entry only if it is not there yet
                if (!exists) {
                    // The gap entity's posted time is the page's beforeTime.
                    long groupId = this.beforeTime;
                    CommentGapEntity entity = new CommentGapEntity();
                    entity.threadId = threadId;
                    entity.listId = listKey;
                    entity.commentId = prevId;
                    entity.posted = groupId;
                    BookIndex session = this.session;
                    if (session.commentLists == null) {
                        session.commentLists = new ArrayList<>();
                    }
                    session.commentLists.add(entity);
                }
            }
        } else {
            AppUtils.reportError(new InvalidThreadIdException(this.threadId));
        }
    }

    @Override
    public void commitItem() {
        super.commitItem();
    }
}
