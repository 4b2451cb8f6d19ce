package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.GroupItem;

/**
 * Hands a click on a group row, whose tag is its holder, to the binder's listener.
 */
public class GroupItemClickListener implements View.OnClickListener {
    public final GroupItemBinder binder;

    public GroupItemClickListener(GroupItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onGroupClick(view, (GroupItem) view.getTag());
    }
}
