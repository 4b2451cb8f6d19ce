/*
 * Shows one user's account header above a list of that user's threads. load starts two paths at
 * once. loadUser asks the user interactor for the user by name through userCallback, and that
 * callback then opens a local cursor loader in loadUserAccount. Once the cursor yields a row,
 * posterFilter becomes the loaded user, id included, and loadThreads can finally send its request,
 * because it skips the request while posterFilter has no id. The shared loading flag stops the
 * callbacks from sending the thread request a second time. Scrolling drives updateToolbarFade,
 * which fades toolbar parts by how much of the header cell's username is still visible.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.ScreenHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.utils.LoaderUtils;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.ToolbarUtils;
import com.belnerex.launchpad.ui.views.cells.UserAccountCell;
import com.belnerex.launchpad.ui.views.contracts.UserAccountAndThreadsListViewContract;
import com.belnerex.launchpad.ui.views.contracts.UserAccountToolbarContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.List;

import ollie.OllieLoader;
import ollie.WorkStats;
import ollie.query.ResultQuery;

/**
 * Lists the threads posted by a single user, with that user's account shown above them.
 */
public class UserThreadsListPresenter extends ThreadModelListPresenter {
    public static final String TAG = UserThreadsListPresenter.class.getSimpleName();

    /**
     * Set true once a thread request is sent, and set false only when loadThreads runs without a
     * poster id. Both user callbacks call loadThreads only while it is false.
     */
    private boolean loading;

    /**
     * May be null; every toolbar step in this class is skipped when it is.
     */
    UserAccountToolbarContract toolbar;
    UserAccountInteractorContract userInteractorContract;
    /**
     * Created on the first loadUser and reused afterwards, so each refresh passes the same
     * callback instance to the interactor.
     */
    Repository.CreateLoaderCallback<User> userCallback;
    /**
     * Offsets handed to ToolbarUtils.getVisibleRatio when the fade is computed.
     */
    private int[] toolbarOffsets;

    public UserThreadsListPresenter(
            String username,
            LoaderManager loaderManager,
            UserAccountAndThreadsListViewContract listView,
            UserAccountToolbarContract toolbar,
            ThreadModelListInteractorContract threadModelInteractor,
            UserAccountInteractorContract userInteractor,
            PinnedThreadsInteractorContract pinnedInteractor,
            Context context)
    {
        // The identifier string embeds the username, so it differs per profile: username ana gives
        // "userThreads/ana/".
        super(loaderManager,
                listView,
                threadModelInteractor,
                pinnedInteractor,
                context,
                "userThreads/" + username + "/",
                LoaderIds.USER_THREADS_LIST_LOADER_ID.getId());

        this.userInteractorContract = userInteractor;
        this.toolbar = toolbar;

        if(toolbar != null) {
            toolbar.setUsername(username);
        }

        // At first posterFilter holds only the username and no id. That is enough for loadUser's
        // lookup, but loadThreads sends no request until the loaded user replaces it.
        posterFilter = new User();
        posterFilter.setUsername(username);
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll recomputes the toolbar fade with a null state.
        resetToolbar();
    }

    @Override
    protected ThreadType defaultThreadType() {
        return CoreController.getThreadTypeRepository().getDefaultThreadType(getContext());
    }

    @Override
    protected ThreadTopic defaultThreadTopic() {
        return CoreController.getThreadTopicRepository().getDefaultThreadTopic(getContext());
    }

    @Override
    protected SortOrder defaultSortOrder() {
        // The first flag is the negation of the thread type's deal flag, so deal types ask for a
        // different default sort than other types. threadType must already be set when this runs.
        return CoreController.getSortOrderRepository().getDefaultSortOrder(!threadType.getIsDealType(), false);
    }

    @Override
    public void onPageNumberSet(int pageNumber) {
        // Page events go under the account category when posterFilter equals the signed-in user by
        // ObjectHelpers.objectsEqual, and under the profile category otherwise. The page number is
        // sent as text, for example "3".
        if(ObjectHelpers.objectsEqual(posterFilter, CoreController.getCurrentUserRepository().getCurrentUser())) {
            ApplicationController.getAnalytics()
                    .trackEventWithAction(AnalyticsHelper.EventCategories.YOUR_ACCOUNT, "page", pageNumber + "");
        } else {
            ApplicationController.getAnalytics()
                    .trackEventWithAction(AnalyticsHelper.EventCategories.PROFILE, "page", pageNumber + "");
        }
    }

    @Override
    protected boolean shouldRestoreScroll() {
        // This list never restores its previous scroll position.
        return false;
    }

    @Override
    public void load(Context context, boolean refresh) {
        // Both loads start together. On a first load loadThreads sends nothing because
        // posterFilter has no id yet, and the user path starts the threads once the user arrives.
        loadUser(context, refresh);
        loadThreads(context);
    }

    public void loadUser(final Context context, final boolean refresh) {
        ((UserAccountAndThreadsListViewContract)getView()).showAccountHeader();

        if(userCallback == null) {
            userCallback = new Repository.CreateLoaderCallback<User>() {
                @Override
                public void onLoaded(Context context, ResultQuery query, WorkStats<User> stats, List<ErrorModel> errors, Pagination pagination, ApiRepository.RequestDirection direction, boolean previouslyLoaded, boolean cleared, boolean loadMoreAvailable) {
                    // Only a result that was not already stored hides the header, shows any errors
                    // as warnings and tries to start the threads. The cursor loader below runs in
                    // either case.
                    if(!previouslyLoaded) {
                        ((UserAccountAndThreadsListViewContract) getView()).hideAccountHeader();
                        getView().showErrors(errors, FlashMessage.Style.WARNING);

                        if(!loading) {
                            loadThreads(context);
                        }
                    }

                    // The callback's cleared flag becomes loadUserAccount's force argument, which
                    // goes on to LoaderUtils.initOrRestartLoader.
                    loadUserAccount(context, query, cleared);
                }

                @Override
                public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction) {
                    ((UserAccountAndThreadsListViewContract) getView()).hideAccountHeader();
                    // After hiding the header, the errors go to the presenter's inherited onError,
                    // qualified with the outer class so that this call does not hit the callback's
                    // own onError.
                    UserThreadsListPresenter.this.onError(errors, direction);
                }
            };
        }

        // The lookup uses the username in posterFilter, which may already be the fully loaded user
        // from an earlier run.
        userInteractorContract.loadUserByName(context, posterFilter.getUsername(), refresh, userCallback);
    }

    /**
     * state is passed through to ToolbarUtils.getVisibleRatio, and resetToolbar passes null.
     */
    public void updateToolbarFade(Integer state) {
        if(toolbar != null) {
            View firstView = getView().getChildViewAt(0);
            // When the first child is not the account cell, because it has scrolled away or there
            // are no children, the toolbar shows fully: fade alpha, offset and avatar alpha are
            // all 1.
            if(firstView == null || !(firstView instanceof UserAccountCell)) {
                toolbar.setFadeAlpha(1f);
                toolbar.setFadeOffset(1f);
                toolbar.setAvatarAlpha(1f);
            } else {
                UserAccountCell userAccountCell = (UserAccountCell)firstView;

                TextView username = userAccountCell.getUsername();

                // A cell without a username view leaves the avatar alpha as it was and sets only
                // the fade and offset to full.
                if(username == null) {
                    toolbar.setFadeAlpha(1f);
                    toolbar.setFadeOffset(1f);
                } else {
                    int actionBarHeight = ScreenHelpers.getActionBarHeight(getContext());

                    float visibleRatio =
                            // portion visible on a scale of 0-1
                            1f - ToolbarUtils.getVisibleRatio(username, actionBarHeight, toolbarOffsets, state);
                    // above line basically means: if it's 100% visible, it should be 0 faded, but if it's
                    // 0 visible, it should be 1 faded

                    ViewHelper.setAlpha(username, 1f - visibleRatio);
                    // Example: with 25% of the name visible, visibleRatio is 0.75. The name in the
                    // cell is drawn at alpha 0.25, while the avatar, the fade and the offset all
                    // go to 0.75.
                    toolbar.setAvatarAlpha(visibleRatio);

                    toolbar.setFadeAlpha(visibleRatio);
                    toolbar.setFadeOffset(visibleRatio);
                }
            }
        }
    }

    public void resetToolbar() {
        // A null state is what scroll events and any other reset use.
        updateToolbarFade(null);
    }

    protected void loadThreads(Context context) {
        // With no loaded user id there is nothing to filter by, so no request is made. loading is
        // cleared so that a later user callback can try again.
        if(posterFilter == null || posterFilter.getId() == null) {
            loading = false;
        } else {
            // The list is told to replace its contents and show loading before the request goes
            // out. Setting loading to true stops the callbacks from sending it again.
            listView.requestMoreResults(ApiRepository.RequestDirection.REPLACE);
            listView.setListLoading(ApiRepository.RequestDirection.REPLACE);
            loading = true;
            // The request carries all current filters, with posterFilter limiting it to this user,
            // and this presenter receives the result.
            threadListInteractor.loadThreadModelList(
                    threadType,
                    threadTopic,
                    merchantFilter,
                    posterFilter,
                    eventFilter,
                    sortOrder,
                    ApiRepository.RequestDirection.REPLACE,
                    null,
                    context,
                    true,
                    UserThreadsListPresenter.this);
        }
    }

    protected void loadUserAccount(final Context context, final ResultQuery query, final boolean force) {
        // The integer argument is 1 when the view reports the current user and 0 otherwise. force
        // comes from the user callback's cleared flag, and the loader is run on this presenter's
        // loader manager.
        LoaderUtils.initOrRestartLoader(LoaderIds.USER_ACCOUNT_LOADER.getId(), query, ((UserAccountAndThreadsListViewContract) getView()).isCurrentUser() ? 1 : 0, force, false, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the user-account id gets a loader, and any other id returns null.
                if(id == LoaderIds.USER_ACCOUNT_LOADER.getId()) {
                    return new OllieLoader(context, query);
                }

                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                if(loader.getId() == LoaderIds.USER_ACCOUNT_LOADER.getId()) {
                    // An empty cursor leaves posterFilter, the header and the thread list
                    // unchanged.
                    if(data.moveToFirst()) {
                        User user = new User();
                        user.load(data);
                        // Putting the loaded user in posterFilter gives loadThreads the id it
                        // needs.
                        posterFilter = user;
                        ((UserAccountAndThreadsListViewContract)getView()).showUser(user);
                        // The threads wait for the user's id: the first loaded user starts them.
                        if(!loading) {
                            loadThreads(context);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                if(loader.getId() == LoaderIds.USER_ACCOUNT_LOADER.getId()) {
                    // On reset both the poster filter and the shown user are cleared, so
                    // loadThreads sends nothing until another user row loads.
                    posterFilter = null;
                    ((UserAccountAndThreadsListViewContract)getView()).showUser(null);
                }
            }
        }, getLoaderManager());
    }
}
