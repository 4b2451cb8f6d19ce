package app.thread.deal.adapters;

/**
 * The same click on a top comment's row.
 */
public class TopCommentLikeCountClickListener extends CommentLikeCountClickListener {
    public TopCommentLikeCountClickListener(TopCommentBinder binder) {
        super(binder);
    }
}
