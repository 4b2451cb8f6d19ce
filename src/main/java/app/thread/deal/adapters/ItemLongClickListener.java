/*
 * Turns a long press on a message view into onMessageSelected on the owner's ConversationFragment,
 * passing the MessageTextHolder from the view tag. Returning true consumes the press.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.MessageTextHolder;
import app.threads.list.ConversationFragment;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final MessageListAdapter owner;

    public ItemLongClickListener(MessageListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        ((ConversationFragment) owner.listener).onMessageSelected((MessageTextHolder) v.getTag());
        return true;
    }
}
