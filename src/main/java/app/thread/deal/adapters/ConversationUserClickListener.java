package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.ConversationHolder;

/**
 * Hands a click on a conversation row's view, whose tag is the row's holder, to the listener.
 */
public class ConversationUserClickListener implements View.OnClickListener {
    public final ConversationBinder binder;

    public ConversationUserClickListener(ConversationBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onConversationUserClick(view, (ConversationHolder) view.getTag());
    }
}
