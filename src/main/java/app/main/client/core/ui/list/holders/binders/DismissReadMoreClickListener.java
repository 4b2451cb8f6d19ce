package app.main.client.core.ui.list.holders.binders;

import android.view.View;

import app.main.client.core.ui.list.holders.GroupsTutorialHolder;

/**
 * The groups tutorial card's button: hands the tapped card (the button's tag) to the listener.
 */
public class DismissReadMoreClickListener implements View.OnClickListener {
    public final GroupsTutorialActions actions;

    public DismissReadMoreClickListener(GroupsTutorialActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        actions.listener.onGroupsTutorialDismissed(v, (GroupsTutorialHolder) v.getTag());
    }
}
