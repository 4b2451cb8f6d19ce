package app.threads.list;

import android.view.View;

/**
 * Each click calls setThreadHidden with false for the user id fixed at construction.
 */
public class ProfileClickListener implements View.OnClickListener {

    public final PinnedThreadsFragment owner;
    public final long userId;

    public ProfileClickListener(PinnedThreadsFragment owner, long userId) {
        super();
        this.owner = owner;
        this.userId = userId;
    }

    @Override public void onClick(View v) {
        owner.setThreadHidden(userId, false);
    }
}
