/*
 * Handles a click on a message view: it reads the tag as a message holder and ends the
 * conversation screen's action mode, which it reaches through the presenter's host.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.threads.list.ConversationFragment;
import app.thread.viewholders.MessageHolder;

public class ActionClickListener implements View.OnClickListener {

    public final ThreadPresenter presenter;

    public ActionClickListener(ThreadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The host is cast to ConversationFragment just below, so this listener works only when
        // the presenter's host is that fragment; any other host throws ClassCastException.
        ThreadPresenter.Host host = presenter.host;

        MessageHolder holder = (MessageHolder) v.getTag();
        ((ConversationFragment) host).finishActionMode();
    }
}
