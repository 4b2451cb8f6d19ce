/*
 * Handles a long press on a message. It starts the conversation's action mode if none is active,
 * then selects the pressed message in the page adapter by its id and position.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.threads.list.ConversationFragment;
import adapters.MessageCursorAdapter;
import app.thread.viewholders.MessageHolder;

public class ThreadLongClickListener implements View.OnLongClickListener {

    public final ThreadPresenter presenter;

    public ThreadLongClickListener(ThreadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        ThreadPresenter.Host host = presenter.host;

        MessageHolder holder = (MessageHolder) v.getTag();
        ConversationFragment fragment = (ConversationFragment) host;
        // Action mode is started only once, so further long presses add to the current selection
        // instead of opening a new mode.
        if (fragment.actionMode == null) {
            fragment.actionMode = fragment.getActivity().startActionMode(fragment);
        }
        ((MessageCursorAdapter) fragment.pageAdapter).selectMessage(holder.messageId, holder.getPosition());

        // Returning true consumes the long press, so no ordinary click fires for the same touch.
        return true;
    }
}
