package app.thread.deal.adapters;

import android.view.View;

/**
 * Hands a click on the all-groups row to the row's target.
 */
public class AllGroupsClickListener implements View.OnClickListener {
    public final ThreadRef allGroups;

    public AllGroupsClickListener(ThreadRef allGroups) {
        this.allGroups = allGroups;
    }

    @Override
    public void onClick(View view) {
        allGroups.target.onAllGroupsClick(view);
    }
}
