/*
 * Feeds a thread type spinner: when onDoneLoading is called, the thread types are requested from
 * the interactor and the list is delivered to this presenter.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.launchpad.core.interactors.contracts.ThreadTypeListInteractorContract;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.ui.presenters.base.ListSpinnerPresenter;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTypeSpinnerWidget;

public class ThreadTypeListPresenter extends ListSpinnerPresenter<ThreadType> {
  ThreadTypeListInteractorContract interactor;
  Context appContext;

  boolean allowAll;

  public ThreadTypeListPresenter(ThreadTypeSpinnerWidget view,
                                 ThreadTypeListInteractorContract interactor, Context appContext,
                                 boolean allowAll, ThreadType fallbackThreadType,
                                 OnListReadyCallback onDoneLoadingCallback) {
    // The fallback type and the done-loading callback are handed to the base class.
    super(view, fallbackThreadType, onDoneLoadingCallback);
    this.interactor = interactor;
    this.allowAll = allowAll;

    this.appContext = appContext;
  }

  @Override
  public void onDoneLoading(boolean refresh) {
    // Only the refresh flag and the context are forwarded with the request.
    this.interactor.loadThreadTypes(refresh, appContext, this);
  }
}
