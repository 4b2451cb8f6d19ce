/*
 * Shows the current user's activity as a one-column paginated list, each row drawn by
 * UserActivityAdapter. The presenter gets this fragment as its view, the loader manager, a loader
 * id from LoaderIds and a list interactor that wraps an activity interactor. It calls back into
 * showErrors and clearMessages, and it loads again each time the tab is selected. Rows have side
 * margins and a top stroke between them.
 */
package com.belnerex.launchpad.ui.fragments;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.interactors.UserActivityInteractor;
import com.belnerex.launchpad.core.interactors.UserActivityListInteractor;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.ui.adapters.UserActivityAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment;
import com.belnerex.launchpad.ui.presenters.UserActivityListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.pelando.R;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import java.util.List;

/**
 * The activity tab of the main screen: the current user's activity, page by page. A visitor who is
 * not logged in, where the server shows no anonymous activity, is asked to log in.
 */
public class UserActivityListFragment extends PaginatedListViewFragment<UserActivity> implements OnViewSelectedListener {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_paginated, container, false);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        DeviceInteractor deviceInteractor = new DeviceInteractor();
        // Both interactors receive the same DeviceInteractor instance. The presenter's last
        // argument is null.
        return new UserActivityListPresenter(LoaderIds.USER_ACTIVITY_LIST_LOADER_ID.getId(), getLoaderManager(), this,
                new UserActivityListInteractor(deviceInteractor, new UserActivityInteractor(deviceInteractor)),
                getContext(), null);
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        return getResources().getColor(R.color.stroke);
    }

    @Override
    protected BaseRecyclerCursorAdapter<UserActivity> createAdapter() {
        return new UserActivityAdapter();
    }

    @Override
    public Rect getCellMargin(RecyclerView parent, int position, View view) {
        // Rows get the list_margin_lr margin on the left and right and none above or below. For a
        // 16 px margin that is Rect(16, 0, 16, 0).
        int margin = parent.getResources().getDimensionPixelSize(R.dimen.list_margin_lr);
        return new Rect(margin, 0, margin, 0);
    }

    /** Content rows after the first get a top stroke, as separators between the rows. */
    @Override
    public boolean hasTopStroke(RecyclerView parent, int position, View view) {
        // Positions that the adapter does not count as content get no stroke. The first content
        // row has content position 0, so it gets none either, and only the rows after it get a top
        // stroke.
        return getAdapter().isContentPosition(position) && getAdapter().getContentPosition(position) != 0;
    }

    @Override
    public boolean hasBottomStroke(RecyclerView parent, int position, View view) {
        // No row ever has a bottom stroke, so the top stroke of the next row is the only line
        // between two rows.
        return false;
    }

    @Override
    public void onViewSelected() {
        // isAdded keeps getActivity from being null here. If the tab is selected before the
        // fragment is attached, nothing loads.
        if (isAdded()) {
            getPresenter().load(getActivity(), false);
        }
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style level) {
        // The message is not indefinite, has no action and has duration 0, so the snackbar uses
        // the long default. If getActivity is null, showMessages takes the toast path, which
        // returns without showing anything.
        FlashMessage.showMessages(getActivity(), level, errors, false, FlashMessage.Action.NONE, 0, null);
    }

    @Override
    public void clearMessages() {
        // FlashMessage keeps one current snackbar for the whole app, so this hides whichever
        // snackbar is showing, including one raised by another screen.
        FlashMessage.dismissSnackbar();
    }

    /** Asks a visitor who is not logged in to log in, where the server shows no anonymous activity. */
    public void updateConnectSuggestion() {
        if (isAdded() && !CoreController.getCurrentUserRepository().isLoggedIn()
                && !CoreController.getConfigurationRepository().allowsAnonymousActivity()) {
            LoginSplashFragment.show((FragmentActivity) getActivity(), LoginSplashWidget.SplashStyle.USER_ACTIVITY, null);
        }
    }
}
