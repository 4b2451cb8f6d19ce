/*
 * Click handler that opens the comments screen for the thread shown by a loader fragment, using
 * its destination, thread id and filter plus the constant 1, then closes the current activity.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;

import app.core.EmptyStateListener;
import app.threads.list.BaseLoaderFragment;
import app.ui.activity.base.CommentNavigator;

public final class MarkAsReadOption1ClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public MarkAsReadOption1ClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener has to be a BaseLoaderFragment; any other implementation fails this cast on
        // click.
        BaseLoaderFragment baseLoaderFragment = (BaseLoaderFragment) this.listener;
        Activity activity = baseLoaderFragment.getActivity();
        CommentNavigator.openComments(activity, baseLoaderFragment.getDestination(), baseLoaderFragment.threadId, 1L, baseLoaderFragment.filter);
        // The activity was captured before navigating, so the one closed here is the screen the
        // click came from.
        activity.finish();
    }
}
