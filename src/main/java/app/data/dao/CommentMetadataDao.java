/*
 * Stores report metadata for comments and stores and reads comment rows, all through Room on the
 * caller's thread. The constructor builds the SQL once: an insert-or-replace adapter for
 * comment_metadata, plus shared update and delete statements bound to the same RoomDatabase.
 * insertCommentMetadata and insertComments each write a whole batch inside one transaction, so a
 * failure part-way leaves none of that batch stored. findComment reads the first matching comments
 * row and rebuilds a CommentEntity column by column, using the same column mapping and 1/0 boolean
 * encoding as insertComments.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.CommentEntity;
import app.search.suggestion.model.CommentMetadata;

import java.util.Collection;

public final class CommentMetadataDao implements CommentMetadataAccess {
    public final RoomDatabase database;
    /**
     * Placeholder n in createQuery takes the value bound at index n in bind, so the column list
     * and the bind order must change together.
     */
    public final EntityInsertionAdapter<CommentMetadata> commentMetadataInsert;
    public final SharedSQLiteStatement updateReportFlags;
    public final SharedSQLiteStatement deleteCommentMetadata;
    public final SharedSQLiteStatement deleteOrphanMetadata;

    public CommentMetadataDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.commentMetadataInsert = new EntityInsertionAdapter<CommentMetadata>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CommentMetadata metadata) {
                statement.bindLong(1, metadata.id);
                // Each report flag is stored as an integer, 1 for true and 0 for false.
                statement.bindLong(2, metadata.canReportOther ? 1 : 0);
                statement.bindLong(3, metadata.canReportSpam ? 1 : 0);
                statement.bindLong(4, metadata.reportedOther ? 1 : 0);
                statement.bindLong(5, metadata.reportedSpam ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }
        };
        this.updateReportFlags = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.deleteCommentMetadata = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
        // Removes metadata rows whose id has no comments_id match in comments; for example,
        // metadata for id 7 goes once comment 7 is no longer stored.
        this.deleteOrphanMetadata = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_metadata WHERE NOT EXISTS ( SELECT 1 FROM comments WHERE comments_id = comment_metadata_id)";
            }
        };
    }

    /**
     * The whole collection goes in one transaction; a row whose id already exists replaces the
     * stored one instead of failing.
     */
    public void insertCommentMetadata(Collection<CommentMetadata> metadata) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.commentMetadataInsert.insert(metadata);
            // Without this mark, endTransaction rolls the batch back instead of committing it.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** Each comment replaces a stored one with the same id (comments). */
    public void insertComments(Collection<CommentEntity> comments) {
        // Compiled once per call and reused for each row; the fourteen placeholders follow the
        // column list, so sequence lands in comments_sync_date and visibility in comments_flags.
        SupportSQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO `comments` (`comments_id`,`comments_thread_id`,`comments_user_id`,`comments_can_like`,`comments_editable`,`comments_flags`,`comments_liked`,`comments_likes`,`comments_origin`,`comments_permalink`,`comments_posted`,`comments_status`,`comments_sync_date`,`comments_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // runInTransaction commits only if the lambda returns normally; an exception from any row
        // rolls back the rows written before it.
        database.runInTransaction(() -> {
            for (CommentEntity comment : comments) {
                // Drops the previous row's values before binding the next.
                statement.clearBindings();
                statement.bindLong(1, comment.commentId);
                statement.bindLong(2, comment.threadId);
                statement.bindLong(3, comment.posterId);
                statement.bindLong(4, comment.canLike ? 1 : 0);
                statement.bindLong(5, comment.editable ? 1 : 0);
                statement.bindLong(6, comment.visibility);
                statement.bindLong(7, comment.liked ? 1 : 0);
                statement.bindLong(8, comment.likes);
                EventDaoImpl.bindText(statement, 9, comment.origin);
                EventDaoImpl.bindText(statement, 10, comment.permalink);
                statement.bindLong(11, comment.posted);
                EventDaoImpl.bindText(statement, 12, comment.status);
                statement.bindLong(13, comment.sequence);
                statement.bindLong(14, comment.updated);
                statement.executeInsert();
            }
        });
    }

    /** The stored comment with this id, or null (comments). */
    public CommentEntity findComment(long commentId) {
        // Pooled query sized for one argument; the release in the finally block returns it to the
        // pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM comments WHERE comments_id = ?", 1);
        query.bindLong(1, commentId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // An empty result returns null rather than an entity with default fields.
            if (!cursor.moveToFirst()) {
                return null;
            }
            CommentEntity comment = new CommentEntity();
            comment.commentId = cursor.getLong(cursor.getColumnIndexOrThrow("comments_id"));
            comment.threadId = cursor.getLong(cursor.getColumnIndexOrThrow("comments_thread_id"));
            comment.posterId = cursor.getLong(cursor.getColumnIndexOrThrow("comments_user_id"));
            // Reads back the 1/0 encoding written by insertComments; any nonzero value counts as
            // true.
            comment.canLike = cursor.getInt(cursor.getColumnIndexOrThrow("comments_can_like")) != 0;
            comment.editable = cursor.getInt(cursor.getColumnIndexOrThrow("comments_editable")) != 0;
            comment.visibility = cursor.getInt(cursor.getColumnIndexOrThrow("comments_flags"));
            comment.liked = cursor.getInt(cursor.getColumnIndexOrThrow("comments_liked")) != 0;
            comment.likes = cursor.getInt(cursor.getColumnIndexOrThrow("comments_likes"));
            comment.origin = cursor.getString(cursor.getColumnIndexOrThrow("comments_origin"));
            comment.permalink = cursor.getString(cursor.getColumnIndexOrThrow("comments_permalink"));
            comment.posted = cursor.getLong(cursor.getColumnIndexOrThrow("comments_posted"));
            comment.status = cursor.getString(cursor.getColumnIndexOrThrow("comments_status"));
            comment.sequence = cursor.getLong(cursor.getColumnIndexOrThrow("comments_sync_date"));
            comment.updated = cursor.getLong(cursor.getColumnIndexOrThrow("comments_updated"));
            return comment;
        } finally {
            // Runs on both the null return and the entity return, so neither exit leaks the cursor
            // or the pooled query.
            cursor.close();
            query.release();
        }
    }
}
