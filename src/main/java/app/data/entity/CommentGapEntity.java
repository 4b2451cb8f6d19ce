package app.data.entity;

/** A row of the comment_gaps table: a gap in a comment list. */
public class CommentGapEntity {
    public long commentId;
    public String listId;
    public long threadId;
    public long posted;
}
