package app.data.dao;

import app.search.suggestion.model.CommentMetadata;

import java.util.Collection;

public final class CommentMetadataDao implements CommentMetadataAccess {
    public final q.z.k database;
    public final q.z.f<CommentMetadata> commentMetadataInsert;
    public final q.z.u_2 updateReportFlags;
    public final q.z.u_2 deleteCommentMetadata;
    public final q.z.u_2 deleteOrphanMetadata;

    public CommentMetadataDao(q.z.k roomDatabase) {
        this.database = roomDatabase;
        this.commentMetadataInsert = new q.z.f<CommentMetadata>(roomDatabase) {
            @Override
            public void d(q.b0.a.g.f statement, CommentMetadata metadata) {
                // Id binds as a long and the four booleans as 1 or 0, in the column order of the
                // INSERT.
                statement.a.bindLong(1, metadata.a);
                statement.a.bindLong(2, metadata.b ? 1 : 0);
                statement.a.bindLong(3, metadata.c ? 1 : 0);
                statement.a.bindLong(4, metadata.d ? 1 : 0);
                statement.a.bindLong(5, metadata.e ? 1 : 0);
            }

            @Override
            public String b() {
                // REPLACE overwrites the existing row on a uniqueness conflict, so all four flags
                // take the new values.
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }
        };
        this.updateReportFlags = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                // There is no WHERE clause, so one call writes the same four values into every
                // row.
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.deleteCommentMetadata = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
        this.deleteOrphanMetadata = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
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
        this.database.b();
        this.database.c();
        try {
            this.commentMetadataInsert.e(metadata);
            this.database.m();
        } finally {
            this.database.h();
        }
    }
}
