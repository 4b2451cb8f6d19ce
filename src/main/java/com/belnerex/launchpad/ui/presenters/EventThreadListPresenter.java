/*
 * Lists the threads of one event by reusing the filtered thread list. After the base load it asks
 * the view to apply the current thread type and topic filter with the same force flag. Sorting
 * always uses the sort order that the repository stores under ID 3.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.views.contracts.EventThreadListViewContract;

public class EventThreadListPresenter extends FilteredThreadModelListPresenter {
  /* UI */
  private EventThreadListViewContract view5;

  /* Attributes */
  private Long                        eventId;

  /* Methods */
  @Override
  public void load(Context context, boolean force) {
    super.load(context, force);

    // threadType and threadTopic are inherited fields, read after the base load has run.
    view5.applyThreadFilter(force, threadType, threadTopic);
  }

  @Override
  public SortOrder getSortOrder() {
    return CoreController.getSortOrderRepository().findById(3L, SortOrder.class);
  }

  /* Constructor */
  public EventThreadListPresenter(Long eventId, LoaderManager loaderManager, EventThreadListViewContract view,
                                  ThreadModelListInteractorContract threadListInteractor,
                                  PinnedThreadsInteractorContract pinnedThreadsInteractor,
                                  Context context, String platformConstant,
                                  int loaderId) {
    super(loaderManager, view, threadListInteractor, pinnedThreadsInteractor, context, platformConstant, loaderId);

    this.eventId = eventId;
    // The view is kept under its event-specific type so applyThreadFilter can be called without a
    // cast.
    this.view5 = view;
  }
}
