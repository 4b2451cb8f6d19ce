package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.ConversationHolder;

/**
 * Hands a click on a conversation row's view, whose tag is the row's holder, to the listener.
 */
public class ConversationClickListener implements View.OnClickListener {
    public final ConversationBinder binder;

    public ConversationClickListener(ConversationBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onConversationClick(view, (ConversationHolder) view.getTag());
    }
}
