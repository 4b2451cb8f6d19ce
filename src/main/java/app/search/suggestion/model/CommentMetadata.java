package app.search.suggestion.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * What the user may report on a comment and has reported (comment_metadata): a is the comment id, b and c tell whether it can be reported as other or as spam, d and e whether it was.
 */
@Entity(tableName = "comment_metadata", primaryKeys = {"comment_metadata_id"})
public class CommentMetadata {
    @ColumnInfo(name = "comment_metadata_id")
    public long id;

    @ColumnInfo(name = "comment_metadata_can_report_other")
    public boolean canReportOther;

    @ColumnInfo(name = "comment_metadata_can_report_spam")
    public boolean canReportSpam;

    @ColumnInfo(name = "comment_metadata_reported_other")
    public boolean reportedOther;

    @ColumnInfo(name = "comment_metadata_reported_spam")
    public boolean reportedSpam;
}
