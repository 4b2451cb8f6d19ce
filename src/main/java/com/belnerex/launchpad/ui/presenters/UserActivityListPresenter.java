package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserActivityListInteractorContract;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.presenters.base.PaginatedListPresenter;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

/**
 * The presenter for a list of UserActivity models that are associated with the current user.
 */
public class UserActivityListPresenter extends PaginatedListPresenter<UserActivity> {
  UserActivityListInteractorContract interactor;

  public UserActivityListPresenter(int loaderTag, LoaderManager loaderManager,
                                   PaginatedListViewContract view,
                                   UserActivityListInteractorContract interactor,
                                   Context appContext, Integer maxPagesToStore) {
    // maxPagesToStore is handed to the base presenter as it is and may be null.
    super(loaderTag, loaderManager, view, appContext, maxPagesToStore, null);
    this.interactor = interactor;
  }

  // Loading previous pages is not supported for this list.
  @Override
  public void loadPrevious(Context appContext) { }

  @Override
  public void loadNext(Context appContext) {
    super.loadNext(appContext);

    // Given the Cursor we have, parse an Integer out for the page number, but it might be null.
    Integer pageNumber = (getCursor(ApiRepository.RequestDirection.NEXT) != null) ?
        Integer.parseInt(getCursor(ApiRepository.RequestDirection.NEXT).getCursor()) : null;
    interactor.loadActivities(ApiRepository.RequestDirection.NEXT, pageNumber, getContext(), true, this);
  }

  @Override
  public void load(Context appContext, boolean refresh) {
    super.load(appContext, refresh);

    // Without a logged-in user, activity only loads when anonymous activity is allowed; otherwise
    // the list ends at once with no results.
    if (CoreController.getConfigurationRepository().allowsAnonymousActivity() || CoreController.getCurrentUserRepository().isLoggedIn()) {
      interactor.loadActivities(ApiRepository.RequestDirection.REPLACE, null, getContext(), refresh, this);
    } else {
      // Tell the view that it's done loading data without any results.
      getView().setListNoResultsError(null);
      getView().setListDoneLoading(ApiRepository.RequestDirection.REPLACE);
    }
  }

  /* View State */

  @Override
  public void onViewStateChanged(ViewState viewState) {
    interactor.refreshActivities();

    // "activity/" is also the fixed identifier used in obtainViewState, so this list keeps a
    // single state.
    CoreController.getViewStateRepository().clearViewState("activity/");

    super.onViewStateChanged(viewState);
  }

  /* State Saving/Restoring */

  @Override
  public void submitChanges() {
    interactor.saveActivities(getItems());
  }

  @Override
  public ViewState obtainViewState(boolean isNewInstance) {
    ViewState viewState;
    // isNewInstance is ignored: there is only one state, under "activity/".
    viewState = CoreController.getViewStateRepository().getViewState("activity/");

    //new instance
    if(viewState == null) {
      viewState = new ViewState();
      viewState.setIdentifier("activity/");
      // Calls the base handler directly, bypassing any override.
      super.onViewStateDestroyed(viewState);
    }

    return viewState;
  }

  /**
   * The scroll position of the activity list is never restored.
   */
  @Override
  protected boolean shouldRestoreScroll() {
    return false;
  }

  @Override
  public void refreshList(Context appContext) {
    super.refreshList(appContext);

    // Reloads the interactor's user activity as well as the list.
    interactor.getUserActivityInteractor().setPollingEnabled(true);
  }
}
