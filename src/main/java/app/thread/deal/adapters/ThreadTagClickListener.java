/*
 * Routes a tap on an action-item row to the owning screen's item-click handler, using the
 * callbacks held by the given ActionThreadAdapter.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.threads.list.UserActionsFragment;
import app.main.client.core.thread.list.rows.ActionItemHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies;

public class ThreadTagClickListener implements View.OnClickListener {
    public final ActionThreadAdapter host;

    public ThreadTagClickListener(ActionThreadAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The callbacks are cast to UserActionsFragment on the next line, so this only works when
        // that fragment supplied them.
        CardDependencies.CardCallbacks l = host.callbacks;
        ActionItemHolder holder = (ActionItemHolder) v.getTag();
        ((UserActionsFragment) l).onItemClick(v, holder);
    }
}
