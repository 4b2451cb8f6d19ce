package app.search.suggestion.model;

/**
 * A comment that a sync stages in BookIndex (comments, keyed by comment id).
 */
public class CommentEntity {
    public long commentId;
}
