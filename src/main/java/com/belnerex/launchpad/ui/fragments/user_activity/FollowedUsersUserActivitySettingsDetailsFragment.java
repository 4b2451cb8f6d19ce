/*
 * Supplies the followed-users list with the pieces the shared settings-details base needs. It
 * builds a presenter with this list's loader id and interactor, and a cursor adapter of User rows.
 * It turns a typed subscribe term into a numeric id to select, and builds the confirmation texts
 * for follow and unfollow. onSubscribeTerm casts getPresenter() back to the concrete presenter, so
 * createPresenter must keep returning that type.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.util.Log;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.interactors.user_activity.FollowedUsersUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.adapters.user_activity.FollowedUsersSettingsDetailsAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.user_activity.FollowedUsersUserActivitySettingsDetailsPresenter;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.pelando.R;

public class FollowedUsersUserActivitySettingsDetailsFragment extends BaseUserActivitySettingsDetailsFragment {

    /**
     * Used only as the log tag for the invalid-id message in onSubscribeTerm.
     */
    private static final String TAG = FollowedUsersUserActivitySettingsDetailsFragment.class.getSimpleName();

    @Override
    protected ListPresenterContract createPresenter() {
        // The fragment itself is passed as the presenter's view. The loader id tells this list's
        // loader apart from those of the other settings lists in the same loader manager.
        return new FollowedUsersUserActivitySettingsDetailsPresenter(
                getActivityGroup(),
                LoaderIds.FOLLOWED_USERS_LOADER_ID.getId(),
                getLoaderManager(),
                this,
                new FollowedUsersUserActivitySettingsDetailsInteractor(),
                getActivity(),
                null,
                isRoutedFromFeedSettings()
        );
    }

    @Override
    protected BaseRecyclerCursorAdapter<User> createAdapter() {
        // The fragment fills both callback arguments the adapter takes.
        return new FollowedUsersSettingsDetailsAdapter(getActivity(), User.class, this, this);
    }

    @Override
    protected void onSubscribeTerm(String subscribeTerm) {
        try {
            // parseLong throws NumberFormatException for null, empty, non-numeric or out-of-range
            // text, which the catch below logs. For example, "42" gives id 42, while "abc" only
            // logs.
            long id = Long.parseLong(subscribeTerm);
            // Zero and negative ids parse fine but are skipped without a log, e.g. "0" or "-5".
            if (id > 0) {
                ((FollowedUsersUserActivitySettingsDetailsPresenter)getPresenter()).selectActivity(id);
            }
        } catch (NumberFormatException e){
            // Empty or non-numeric term, nothing to subscribe to
            Log.e(TAG, "Trying to subscribed with invalid id");
        }
    }

    protected String getUnfollowedMessage(User user) {
        if (null != user) {
            // Phrase fills the name key of the string resource with the username; the resource
            // pattern must contain that key for put to succeed.
            return Phrase.from(getActivity(), R.string.name_unfollowed)
                    .put("name", user.getUsername())
                    .format().toString();
        } else {
            // A missing user yields an empty message rather than an exception.
            return "";
        }
    }

    @Override
    protected String getUnfollowMessage(Model model) {
        // Any Model that is not a User throws ClassCastException here; null passes the cast and
        // ends in the empty message.
        return getUnfollowedMessage((User) model);
    }

    protected String getFollowedMessage(User user) {
        if (null != user) {
            return Phrase.from(getActivity(), R.string.name_followed)
                    .put("name", user.getUsername())
                    .format().toString();
        } else {
            return "";
        }
    }

    @Override
    protected String getFollowMessage(Model model) {
        // Same cast rule as getUnfollowMessage: null gives an empty string, and a non-User model
        // throws.
        return getFollowedMessage((User) model);
    }
}
