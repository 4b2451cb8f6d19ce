/*
 * Sets up the shared settings-details fragment for a list of plain Model items, with its own
 * presenter, loader id, generic adapter and grid layout. It does not override onSubscribeTerm. It
 * returns null for both the follow and unfollow messages, so callers of those hooks must cope with
 * null.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.interactors.user_activity.GenericUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.adapters.user_activity.GenericUserActivitySettingsDetailsAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.user_activity.GenericUserActivitySettingsDetailsPresenter;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.pelando.R;

public class GenericUserActivitySettingsDetailsFragment extends BaseUserActivitySettingsDetailsFragment<Model> {

    @Override
    protected ListPresenterContract createPresenter() {
        // The fragment acts as the presenter's view, and the generic loader id keeps this loader
        // distinct in the shared loader manager.
        return new GenericUserActivitySettingsDetailsPresenter(
                getActivityGroup(),
                LoaderIds.GENERIC_USER_ACTIVITY_SETTINGS_DETAILS_LOADER_ID.getId(),
                getLoaderManager(),
                this,
                new GenericUserActivitySettingsDetailsInteractor(),
                getActivity(),
                null,
                isRoutedFromFeedSettings()
                );
    }

    @Override
    protected BaseRecyclerCursorAdapter<Model> createAdapter() {
        // The adapter is typed to Model.class, so rows are read as the base model type.
        return new GenericUserActivitySettingsDetailsAdapter(getActivity(), Model.class, this, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves attaching to the fragment framework; the container is still used
        // for the layout params.
        return inflater.inflate(R.layout.grid_refresh_paginated_activity_settings_details_no_add, container, false);
    }

    @Override
    protected String getUnfollowMessage(Model item) {
        // Null here, where the other settings fragments return an empty string for a missing item.
        return null;
    }

    @Override
    protected String getFollowMessage(Model item) {
        return null;
    }
}
