package app.thread.deal.adapters;

/**
 * The same click on a top comment's row.
 */
public class TopCommentUserClickListener extends CommentUserClickListener {
    public TopCommentUserClickListener(TopCommentBinder binder) {
        super(binder);
    }
}
