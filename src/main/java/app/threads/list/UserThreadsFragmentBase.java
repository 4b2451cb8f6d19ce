/*
 * Resolves which user's threads to show and starts the threads loader for that user. Inside a
 * UserProfileFragment the id comes from the parent; otherwise it comes from arguments on first
 * creation and from saved state afterwards, and onSaveInstanceState stores it under state:user_id.
 */
package app.threads.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.EmptyView;

import adapters.MixedCursorAdapter;

public abstract class UserThreadsFragmentBase<A extends MixedCursorAdapter>
        extends ThreadFragmentBase<A> {
    public long userId = -1;

    @Override
    public void onActivityCreated(Bundle state) {
        final Fragment parent = getParentFragment();
        if (parent instanceof UserProfileFragment) {
            final UserProfileFragment profileFragment = (UserProfileFragment) parent;
            userId = profileFragment.userId;
            // On restore, the first request is repeated only if the parent now shows a different
            // user than the saved one; both flags are set before super.onActivityCreated runs.
            if (state != null) {
                doFirstRequest = userId != state.getLong("state:user_id", -1);
                firstRequestFinished = !doFirstRequest;
            }
        } else {
            if (state == null) {
                final Bundle args = getArguments();
                userId = args.getLong("arg:user_id", -1);
            } else
                userId = state.getLong("state:user_id", -1);
        }
        super.onActivityCreated(state);

        // A missing id stays -1, and then no loader is started.
        if (userId > -1)
            initThreadsLoader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", userId);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_USER_THREADS;
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_USER_THREADS;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public long getGroupId() {
        return -1;
    }

    @Override
    public long getPrice() {
        return -1;
    }

    @Override
    public long getUserId() {
        return userId;
    }
}
