package app.search.suggestion.model;

/**
 * A row of the comment_lists table: a comment's place in a keyed list of one thread.
 */
public class ListEntity {
    public long commentId;
    public long threadId;
    public String listKey;
}
