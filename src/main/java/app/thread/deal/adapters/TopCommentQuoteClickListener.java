package app.thread.deal.adapters;

/**
 * The same click on a top comment's row.
 */
public class TopCommentQuoteClickListener extends CommentQuoteClickListener {
    public TopCommentQuoteClickListener(TopCommentBinder binder) {
        super(binder);
    }
}
