/*
 * Supplies the subscribed-threads list with its own grid layout, presenter, thread cursor adapter,
 * id-based subscribe handler and subscribe and unsubscribe texts. The shared settings-details base
 * calls these hooks. A typed term is parsed as a thread id and given to the presenter's
 * selectActivity. The follow and unfollow hooks map to subscribed and unsubscribed texts built
 * from the thread title.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.interactors.user_activity.SubscribedThreadsUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.adapters.user_activity.SubscribedThreadsSettingsDetailsAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.user_activity.SubscribedThreadsUserActivitySettingsDetailsPresenter;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.pelando.R;

public class SubscribedThreadsUserActivitySettingsDetailsFragment extends BaseUserActivitySettingsDetailsFragment {

    /**
     * Log tag for the invalid-id message in onSubscribeTerm.
     */
    private static final String TAG = SubscribedThreadsUserActivitySettingsDetailsFragment.class.getSimpleName();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // false leaves attaching to the framework; the container only supplies layout params.
        return inflater.inflate(R.layout.grid_refresh_paginated_activity_settings_details_no_add, container, false);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // The thread loader id separates this list's loader from the other settings lists in the
        // shared loader manager.
        return new SubscribedThreadsUserActivitySettingsDetailsPresenter(
                getActivityGroup(),
                LoaderIds.SUBSCRIBED_THREADS_LOADER_ID.getId(),
                getLoaderManager(),
                this,
                new SubscribedThreadsUserActivitySettingsDetailsInteractor(),
                getActivity(),
                null,
                isRoutedFromFeedSettings()
        );
    }

    @Override
    protected BaseRecyclerCursorAdapter<SubscribedThreadModel> createAdapter() {
        // Rows are SubscribedThreadModel items; the fragment fills both callback arguments.
        return new SubscribedThreadsSettingsDetailsAdapter(getActivity(), SubscribedThreadModel.class, this, this);
    }

    @Override
    protected void onSubscribeTerm(String subscribeTerm) {
        try {
            // Invalid text (null, empty, non-numeric or beyond long range) throws
            // NumberFormatException and is only logged. For example, "305" selects thread 305.
            long id = Long.parseLong(subscribeTerm);
            // Zero or negative ids parse but are skipped silently.
            if (id > 0) {
                ((SubscribedThreadsUserActivitySettingsDetailsPresenter)getPresenter()).selectActivity(id);
            }
        } catch (NumberFormatException e){
            // Empty or non-numeric term, nothing to subscribe to
            Log.e(TAG, "Trying to subscribed with invalid id");
        }
    }

    protected String getUnsubscribedMessage(SubscribedThreadModel thread) {
        if (null != thread) {
            // Phrase needs a name key in the string resource; the thread title fills it.
            return Phrase.from(getActivity(), R.string.name_unsubscribed)
                    .put("name", thread.getTitle())
                    .format().toString();
        } else {
            // A null thread gives an empty string.
            return "";
        }
    }

    @Override
    protected String getUnfollowMessage(Model model) {
        // Unfollow maps to the unsubscribed text; a non-thread model throws ClassCastException,
        // and null gives the empty string.
        return getUnsubscribedMessage((SubscribedThreadModel) model);
    }

    protected String getSubscribedMessage(SubscribedThreadModel thread) {
        if (null != thread) {
            // Same name key, filled with the thread title, in the subscribed resource.
            return Phrase.from(getActivity(), R.string.name_subscribed)
                    .put("name", thread.getTitle())
                    .format().toString();
        } else {
            return "";
        }
    }

    @Override
    protected String getFollowMessage(Model model) {
        // Follow maps to the subscribed text, with the same cast and null rules.
        return getSubscribedMessage((SubscribedThreadModel) model);
    }
}
