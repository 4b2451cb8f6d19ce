/*
 * Lists thread topics for the deal-configuration screen. load asks the topic interactor for topics
 * and receives them through this presenter. Scroll restoration is off, no scroll listener is
 * supplied, and saved view state is not applied. The loader ID is fixed by the class rather than
 * passed in by the caller.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadTopicListInteractorContract;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.ui.presenters.base.ListPresenter;
import com.belnerex.launchpad.ui.presenters.base.SimpleListPresenter;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.contracts.base.ListViewContract;

public class DealConfigurationsPresenter extends ListPresenter<ThreadTopic> {

  /* Interactors */
  ThreadTopicListInteractorContract threadTopicInteractor;

  @Override
  protected boolean shouldRestoreScroll() {
    return false;
  }

  @Override
  public RecyclerView.OnScrollListener getScrollListener() {
    // Returning null leaves the list without a scroll listener from this presenter.
    return null;
  }

  @Override
  public ViewState obtainViewState(boolean shouldAddNew) {
    // Returns the state stored under the fixed identifier, or creates and registers a new one.
    ViewState state = CoreController.getViewStateRepository().getViewState(getViewStateIdentifier());

    if (state == null) {
      state = new ViewState();
      state.setIdentifier(getViewStateIdentifier());
      super.setViewState(state);
    }

    return state;
  }

  private String getViewStateIdentifier() {
    return "feed_settings_deal_config";
  }

  public DealConfigurationsPresenter(LoaderManager loaderManager, ListViewContract view,
                                     Context context, Integer abortListResultsSize,
                                     ThreadTopicListInteractorContract threadTopicInteractor,
                                     SimpleListPresenter.OnListReadyCallback onInitialDataReadyCallback) {
    // The thread-topic loader ID is always used, whatever the caller's context.
    super(LoaderIds.THREAD_TOPIC_LOADER_ID.getId(), loaderManager, view, context,
        abortListResultsSize, onInitialDataReadyCallback);

    this.threadTopicInteractor = threadTopicInteractor;
  }

  @Override
  public void load(Context context, boolean force) {
    // The base load runs before the topic request; the caller's force flag and context are passed
    // through to it.
    super.load(context, force);

    threadTopicInteractor.loadThreadTopics(
        force,
        context,
        false,
        true,
        this
    );
  }

  @Override
  public void applyViewState(ViewState savedState) {

  }
}
