/*
 * Presents the main feed as a thread list and changes only how refreshing works: after the base
 * refresh it also tells the interactor to refresh the feed.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.FeedListInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.ui.views.contracts.ThreadModelListViewContract;

public class FeedListPresenter extends ThreadModelListPresenter {

  public FeedListPresenter(LoaderManager loaderManager, ThreadModelListViewContract view, ThreadModelListInteractorContract threadListInteractor,
                           PinnedThreadsInteractorContract pinnedThreadsInteractor,
                           Context context, String platformConstant, int loaderId) {
    super(loaderManager, view, threadListInteractor, pinnedThreadsInteractor, context, platformConstant, loaderId);
  }

  /* Base Controller Method Overrides */
  @Override
  public void refreshList(Context context) {
    // The cast that follows requires the interactor given to the constructor to implement
    // FeedListInteractorContract; any other implementation throws ClassCastException there.
    super.refreshList(context);

    ((FeedListInteractorContract) threadListInteractor).refreshFeed();
  }

}
