package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.CommentMetadata;

import java.util.Collection;

public final class CommentMetadataDao implements CommentMetadataAccess {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CommentMetadata> commentMetadataInsert;
    public final SharedSQLiteStatement updateReportFlags;
    public final SharedSQLiteStatement deleteCommentMetadata;
    public final SharedSQLiteStatement deleteOrphanMetadata;

    public CommentMetadataDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.commentMetadataInsert = new EntityInsertionAdapter<CommentMetadata>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CommentMetadata metadata) {
                // Id binds as a long and the four booleans as 1 or 0, in the column order of the
                // INSERT.
                statement.bindLong(1, metadata.id);
                statement.bindLong(2, metadata.canReportOther ? 1 : 0);
                statement.bindLong(3, metadata.canReportSpam ? 1 : 0);
                statement.bindLong(4, metadata.reportedOther ? 1 : 0);
                statement.bindLong(5, metadata.reportedSpam ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // REPLACE overwrites the existing row on a uniqueness conflict, so all four flags
                // take the new values.
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }
        };
        this.updateReportFlags = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so one call writes the same four values into every
                // row.
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.deleteCommentMetadata = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
        this.deleteOrphanMetadata = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes metadata whose id has no matching comments_id. Run after comments are
                // deleted, it clears their metadata.
                return "DELETE FROM comment_metadata WHERE NOT EXISTS ( SELECT 1 FROM comments WHERE comments_id = comment_metadata_id)";
            }
        };
    }

    /**
     * h() is in finally and runs even when an insert throws. m() follows only a full write.
     */
    public void insertCommentMetadata(Collection<CommentMetadata> metadata) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.commentMetadataInsert.insert(metadata);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
