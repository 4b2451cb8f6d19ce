/*
 * Feeds a thread topic spinner: when the base ListSpinnerPresenter calls onDoneLoading, the topic
 * list is requested from the interactor with this presenter as the callback.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.launchpad.core.interactors.contracts.ThreadTopicListInteractorContract;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.ui.presenters.base.ListSpinnerPresenter;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTopicSpinnerWidget;

public class ThreadTopicListPresenter extends ListSpinnerPresenter<ThreadTopic> {
  ThreadTopicListInteractorContract interactor;
  Context appContext;

  boolean allowEmpty;
  boolean allowAll;

  public ThreadTopicListPresenter(ThreadTopicSpinnerWidget view,
                                  ThreadTopicListInteractorContract interactor, Context appContext,
                                  boolean allowEmpty, boolean allowAll, ThreadTopic fallbackTopic) {
    // The fallback topic goes to the base class, and no done-loading callback is given.
    super(view, fallbackTopic, null);
    this.interactor = interactor;
    this.appContext = appContext;

    this.allowEmpty = allowEmpty;
    this.allowAll = allowAll;
  }

  @Override
  public void onDoneLoading(boolean refresh) {
    // allowEmpty and allowAll are forwarded unchanged to the interactor.
    this.interactor.loadThreadTopicList(refresh, appContext, allowEmpty, allowAll, this);
  }
}
