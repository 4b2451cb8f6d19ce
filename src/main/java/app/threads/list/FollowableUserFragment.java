/*
 * Base for cursor-backed user lists whose rows carry a follow toggle. Follow clicks arrive through
 * the row presenter callbacks and go to a follow helper, created on first use, which asks for the
 * opposite of the row's current following state. The helper's state is saved under one bundle key
 * and rebuilt from it in onCreate. Its loaders are reattached in onActivityCreated, and that order
 * of lifecycle calls lets a pending follow request survive recreation.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import adapters.BaseUserAdapter;
import adapters.SuggestedItemsAdapter;
import app.forum.tasks.base.BaseTask;
import app.post.thread.UserFollowLoaderHelper;
import app.thread.deal.adapters.UserRowPresenter;
import app.thread.viewholders.FollowHolder;
import com.bumptech.glide.Glide;

public abstract class FollowableUserFragment<T extends BaseTask> extends CursorListFragment implements UserRowPresenter.Callbacks {
    public UserFollowLoaderHelper followDelegate;

    @Override
    public void onFollowClicked(View view, FollowHolder userViewHolder) {
        // Created on the first click only, so a helper restored in onCreate is reused and keeps
        // its pending loaders.
        if (this.followDelegate == null) {
            this.followDelegate = new UserFollowLoaderHelper(this, true);
        }
        this.followDelegate.setFollow(userViewHolder.userId, !userViewHolder.following);
    }

    @Override
    public String[] getProjection() {
        // Columns requested for each user row: identity, join date, icons, follow flags, user
        // flags and the badge image.
        return new String[]{"users_id", "users_username", "users_has_profile_user_type_banner", "users_joined", "users_icon_list_url", "users_followable", "users_followed", "users_user_type_icon_url", "users_flags", "badges_uri_large_small"};
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        UserFollowLoaderHelper userFollowLoaderHelper = this.followDelegate;
        if (userFollowLoaderHelper != null) {
            // Runs after onCreate has rebuilt the helper, so a restored helper reconnects to its
            // loaders; a null helper means no follow was started or saved.
            userFollowLoaderHelper.restoreLoaders(bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null && bundle.containsKey("state:followable_user_follow_delegate_state")) {
            Bundle delegateState = bundle.getBundle("state:followable_user_follow_delegate_state");
            this.followDelegate = new UserFollowLoaderHelper(this, delegateState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        UserFollowLoaderHelper userFollowLoaderHelper = this.followDelegate;
        if (userFollowLoaderHelper != null) {
            bundle.putBundle("state:followable_user_follow_delegate_state", userFollowLoaderHelper.saveState());
        }
    }

    @Override
    public BaseUserAdapter createAdapter() {
        return new SuggestedItemsAdapter(getContext(), null, this, Glide.with(this));
    }
}
