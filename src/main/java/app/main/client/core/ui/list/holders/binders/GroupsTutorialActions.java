package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import app.main.client.core.ui.list.holders.GroupsTutorialHolder;

/**
 * Holds the groups tutorial card's listener for its dismiss/read-more button.
 */
public class GroupsTutorialActions {
    public final Listener listener;

    public GroupsTutorialActions(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onGroupsTutorialDismissed(View view, GroupsTutorialHolder holder);
    }
}
