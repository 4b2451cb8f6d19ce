/*
 * Shows one user's account header and that user's threads in a linear list. It reuses
 * ThreadListFragment's bus registration, quick-tip handling and cell margins wherever it does not
 * override them. A UserThreadsListPresenter drives a UserThreadsAdapter, and createPresenter
 * relies on username having been read from the arguments already. The account header is shown and
 * hidden through the children-loading mechanism. Scroll jumps near the top feed the presenter's
 * toolbar fade, and onViewSelected reports the account for tracking only when it belongs to the
 * signed-in user.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.interactors.UserThreadModelListInteractor;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.UserThreadsAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.presenters.UserThreadsListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.ChildrenLoadingManager;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.views.JumpPositionObserverRecyclerView;
import com.belnerex.launchpad.ui.views.contracts.UserAccountAndThreadsListViewContract;
import com.belnerex.launchpad.ui.views.contracts.UserAccountToolbarContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public class UserAccountAndThreadsListFragment extends ThreadListFragment implements OnViewSelectedListener, UserAccountAndThreadsListViewContract {

    //Global constants
    public static final String TAG = UserAccountAndThreadsListFragment.class.getSimpleName();

    //Class variables
    String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, username stays null and the presenter is built with null.
        if (getArguments() != null) {
            username = getArguments().getString("ARG_KEY_USERNAME");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setListNoResultsError(ErrorModel errorModel) {
        // After the parent shows the no-results error, the adapter updates its header count.
        super.setListNoResultsError(errorModel);
        ((UserThreadsAdapter) getAdapter()).updateHeaderCount();
    }

    @Override
    public void refreshListView() {
        // The adapter reloads its threads after the parent's refresh.
        super.refreshListView();
        ((UserThreadsAdapter) getAdapter()).reloadThreads();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((JumpPositionObserverRecyclerView) listView).setJumpPositionListener(new JumpPositionObserverRecyclerView.JumpPositionListener() {
            @Override
            public void onPositionJump(int first, int second, int jumpPosition) {
                // Only jumps that start at the top (first is 0 and second is at most 0) pass the
                // jump position on to the toolbar fade.
                if (first == 0 && second <= 0) {
                    ((UserThreadsListPresenter) getPresenter()).updateToolbarFade(jumpPosition);
                }
            }
        });
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutoshow(event);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutohide(event);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // The activity is passed as the toolbar contract only when it implements
        // UserAccountToolbarContract. Otherwise null is passed.
        return new UserThreadsListPresenter(username,
                getLoaderManager(),
                this,
                (getActivity() instanceof UserAccountToolbarContract ? (UserAccountToolbarContract) getActivity() : null),
                new UserThreadModelListInteractor(),
                new UserAccountInteractor(),
                null,
                getActivity());
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        // A linear list, unlike the parent's grid.
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter() {
        // The display is fixed to LIST with no screen. The fragment serves both as the listener
        // argument and as the handler fragment.
        UserThreadsAdapter adapter = new UserThreadsAdapter(null, AppPreferencesRepository.DisplayType.LIST, ApplicationController.isAdsSupported(), this);
        adapter.setHandlerFragment(this);
        return adapter;
    }

    @Override
    public Rect getCellMargin(RecyclerView parent, int itemPosition, View itemView) {
        Rect rect;
        // Only footer positions at content index 0 or 1 get their own margins. Every other
        // position, including other footers, falls back to ThreadListFragment's rules.
        int contentPosition = ((HeaderFooterAdapter) parent.getAdapter()).getContentPosition(itemPosition);
        if (((HeaderFooterAdapter) parent.getAdapter()).isFooterPosition(itemPosition)) {
            if (contentPosition == 0) {
                // The bottom margin is margin_m on phones and list_margin_between_cells in tablet
                // mode.
                rect = new Rect(0, 0, 0, !ApplicationController.isTabletMode() ? (parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_m)) : (parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells)));
            } else if (contentPosition == 1) {
                // Content index 1 gets the ribbon-side margins centred by centerCellRect, with no
                // top gap.
                rect = BaseRecyclerViewDecoration.centerCellRect(new Rect(parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_left_for_ribbons),
                                contentPosition == 0 ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells) : 0,
                                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells)
                        ),
                        parent);
            } else {
                rect = super.getCellMargin(parent, itemPosition, itemView);
            }
        } else {
            rect = super.getCellMargin(parent, itemPosition, itemView);
        }
        return rect;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_user_account, container, false);
    }

    @Override
    public void showUser(User user) {
        ((UserThreadsAdapter) getAdapter()).setUser(user);
    }

    @Override
    public boolean isCurrentUser() {
        // Returns true whenever the adapter holds any user, as set by showUser.
        return ((UserThreadsAdapter) getAdapter()).getUser() != null;
    }

    @Override
    public void showAccountHeader() {
        // Showing the header hides the USER_DETAILS loading state, and hideAccountHeader does the
        // reverse. Both use the REPLACE direction.
        hideChildrenLoading(ApiRepository.RequestDirection.REPLACE, ChildrenLoadingManager.ChildrenLoadingIds.USER_DETAILS);
    }

    @Override
    public void hideAccountHeader() {
        showChildrenLoading(ApiRepository.RequestDirection.REPLACE, ChildrenLoadingManager.ChildrenLoadingIds.USER_DETAILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's quick-tip result handling runs before the submission check.
        super.onActivityResult(requestCode, resultCode, data);

        //Refresh list when a thread has been submitted
        if (requestCode == IntentRequestCode.SUBMIT_THREAD.getCode() && resultCode == Activity.RESULT_OK) {
            // The second argument forces the reload after a successful submission result.
            getPresenter().load(getActivity(), true);
        }
    }

    @Override
    public void onViewSelected() {
        CurrentUser user = CoreController.getCurrentUserRepository().getCurrentUser();
        // Without a signed-in user nothing is tracked. objectsEqual compares the username from the
        // arguments with the signed-in user's name.
        if (user != null && ObjectHelpers.objectsEqual(username, user.getUsername())) {
            //Only track self account
            AppRouter.trackCurrentUserAccount(getActivity(), user);
        }
    }
}
