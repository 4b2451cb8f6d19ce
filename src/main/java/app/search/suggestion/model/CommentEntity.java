package app.search.suggestion.model;

/**
 * A comment that a sync stages in BookIndex (comments, keyed by comment id): a row of the comments
 * table, times in milliseconds, visibility as flags and the sync sequence as its sync date.
 */
public class CommentEntity {
    public long commentId;
    public long threadId;
    public long posterId;
    public int likes;
    public long posted;
    public long updated;
    public String status;
    public String origin;
    public boolean editable;
    public boolean canLike;
    public boolean liked;
    public String permalink;
    public long sequence;
    public int visibility;
}
