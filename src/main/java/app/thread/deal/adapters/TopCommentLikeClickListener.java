package app.thread.deal.adapters;

/**
 * The same click on a top comment's row.
 */
public class TopCommentLikeClickListener extends CommentLikeClickListener {
    public TopCommentLikeClickListener(TopCommentBinder binder) {
        super(binder);
    }
}
