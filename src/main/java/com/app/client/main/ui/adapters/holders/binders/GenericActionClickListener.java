package com.app.client.main.ui.adapters.holders.binders;

import android.view.View;

import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies;
import app.thread.deal.adapters.SimpleThreadAdapter;
import app.thread.viewholders.BaseTimestampedViewHolder;
import app.threads.list.UserActionsFragment;

/**
 * A click on a generic action row: as for the other action rows (ThreadTagClickListener), the
 * callbacks must be a UserActionsFragment, which opens the row's thread.
 */
public class GenericActionClickListener implements View.OnClickListener {
    public final SimpleThreadAdapter host;

    public GenericActionClickListener(SimpleThreadAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        CardDependencies.CardCallbacks l = host.callbacks;
        BaseTimestampedViewHolder holder = (BaseTimestampedViewHolder) v.getTag();
        ((UserActionsFragment) l).onItemClick(v, holder);
    }
}
