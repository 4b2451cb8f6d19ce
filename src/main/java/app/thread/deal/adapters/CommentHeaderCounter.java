package app.thread.deal.adapters;

/**
 * The count the comments header shows: -1 until it is read from the thread, then raised to the
 * number of comments loaded.
 */
public class CommentHeaderCounter {
    public int commentCount = -1;
}
