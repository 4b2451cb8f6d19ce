package app.thread.deal.adapters;

/**
 * The same click on a top comment's row.
 */
public class TopCommentMoreClickListener extends CommentMoreClickListener {
    public TopCommentMoreClickListener(TopCommentBinder binder) {
        super(binder);
    }
}
