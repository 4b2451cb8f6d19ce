package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.CommentHolder;

/**
 * Hands a click on a comment row's control, whose tag is the row's holder, to the listener.
 */
public class CommentUserClickListener implements View.OnClickListener {
    public final CommentBinder binder;

    public CommentUserClickListener(CommentBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onCommentUserClick(view, (CommentHolder) view.getTag());
    }
}
