/*
 * Drives the paginated list of all conversations. Each direction asks the conversation interactor
 * for a page and passes this presenter as the callback. A full load also forwards the force flag
 * to the interactor's setLoading, and shows or hides the empty-conversations hint depending on the
 * current user. The view state is stored under one fixed identifier, so every instance of this
 * presenter reads and writes the same state.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ConversationInteractorContract;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.presenters.base.PaginatedListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ConversationsListPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.ConversationsListViewContract;

public class ConversationsListPresenter extends PaginatedListPresenter<Conversation> implements ConversationsListPresenterContract {

  ConversationInteractorContract conversationInteractor;

  /* Constructor */
  public ConversationsListPresenter(int loaderId, LoaderManager loaderManager, ConversationsListViewContract view,
                                    ConversationInteractorContract conversationInteractor, Context context, Integer resultsAbortSize) {
    super(loaderId, loaderManager, view, context, resultsAbortSize, null);

    this.conversationInteractor = conversationInteractor;

  }

  @Override
  public void submitChanges() {
    // Copies the base pagination into the shared conversation-list view state.
    getViewState().setPagination(getPagination());
  }

  @Override
  public void loadPrevious(Context context) {
    super.loadPrevious(context);

    // Paging requests always pass true as the third argument, whereas load passes the caller's
    // force flag there.
    conversationInteractor.loadConversations(context, ApiRepository.RequestDirection.PREVIOUS, true, getCursor(ApiRepository.RequestDirection.PREVIOUS), this);
  }

  @Override
  public void loadNext(Context context) {
    super.loadNext(context);

    conversationInteractor.loadConversations(context, ApiRepository.RequestDirection.NEXT, true, getCursor(ApiRepository.RequestDirection.NEXT), this);
  }

  @Override
  public void load(Context context, boolean force) {
    // Requests a full REPLACE, then forwards the same force flag to setLoading. The
    // empty-conversations view is shown only when a current user exists and may send messages;
    // without a current user it is hidden.
    super.load(context, force);

    conversationInteractor.loadConversations(context, ApiRepository.RequestDirection.REPLACE, force, getCursor(ApiRepository.RequestDirection.REPLACE), this);

    refreshConversations(force);

    // Show compose hint/button if appropriate.
    if (CoreController.getUserAccountRepository().getCurrentUser() != null && CoreController.getUserAccountRepository().getCurrentUser().getCanSendMessage()) {
      ((ConversationsListViewContract) getView()).showEmptyConversations();
    } else {
      ((ConversationsListViewContract) getView()).hideEmptyConversations();
    }
  }

  public void refreshConversations(boolean force) {
    conversationInteractor.setLoading(force);
  }

  @Override
  protected boolean shouldRestoreScroll() {
    return false;
  }

  @Override
  public ViewState obtainViewState(boolean shouldAddNew) {
    // Returns the stored state for the list identifier, or creates and registers a new one.
    ViewState state = CoreController.getViewStateRepository().getViewState(getViewStateIdentifier());

    if (state == null) {
      state = new ViewState();
      state.setIdentifier(getViewStateIdentifier());
      super.setViewState(state);
    }

    return state;
  }

  private String getViewStateIdentifier() {
    return "conversationList";
  }

}
