/*
 * Turns the thread menu's actions into interactor calls and routes each asynchronous callback back
 * to the view. Subscribing and unsubscribing go through the subscription interactor, while hiding
 * and reporting go through the thread interactor. A success closes the bottom sheet and then
 * changes the menu or opens a dialog; a failure shows the returned errors in the ERROR style.
 * displayMenu and reportThread first check the current user's login through CoreController, and a
 * logged-out user gets the share dialog instead. A null id or thread makes a call return without
 * touching the view.
 */
package com.belnerex.launchpad.ui.presenters;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.interactors.user_activity.SubscribedThreadsUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailMenuViewContract;

import java.util.List;

public class ThreadDetailMenuPresenter {
    /**
     * The view and both interactors are set once in the constructor; every anonymous callback
     * below reads them when the result arrives, not when the call is made.
     */
    private ThreadDetailMenuViewContract view;
    private SubscribedThreadsUserActivitySettingsDetailsInteractor subscriptionInteractor;
    private ThreadModelInteractorContract threadInteractor;

    public ThreadDetailMenuPresenter(ThreadDetailMenuViewContract view,
                                     SubscribedThreadsUserActivitySettingsDetailsInteractor subscriptionInteractor,
                                     ThreadModelInteractorContract threadInteractor) {
        this.view = view;
        this.subscriptionInteractor = subscriptionInteractor;
        this.threadInteractor = threadInteractor;
    }

    /**
     * A null id makes no request and gives no feedback. On success the sheet is closed before the
     * menu is shown. The error list passed to onSubmitted is not displayed; only onError shows
     * errors.
     */
    public void subscribe(Long threadId) {
        if (threadId != null) {
            subscriptionInteractor.saveSettingById(threadId, new Repository.SubmitModelCallback<SubscribedThreadModel>() {
                @Override
                public void onSubmitted(SubscribedThreadModel savedModel, List<ErrorModel> errors) {
                    view.dismissBottomSheet();
                    view.showMenu();
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    view.showErrors(errors, FlashMessage.Style.ERROR);
                }
            });
        }
    }

    /**
     * Mirrors subscribe through deleteSettingById, but a success hides the menu instead of showing
     * it.
     */
    public void unsubscribe(Long threadId) {
        if (threadId != null) {
            subscriptionInteractor.deleteSettingById(threadId, new Repository.SubmitModelCallback<SubscribedThreadModel>() {
                @Override
                public void onSubmitted(SubscribedThreadModel savedModel, List<ErrorModel> errors) {
                    view.dismissBottomSheet();
                    view.hideMenu();
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    view.showErrors(errors, FlashMessage.Style.ERROR);
                }
            });
        }
    }

    /**
     * Deletes the thread through the thread interactor. A success opens the report dialog and
     * leaves the bottom sheet open, unlike the subscription paths.
     */
    public void hideThread(Long threadId) {
        if (threadId != null) {
            threadInteractor.deleteThread(threadId, new Repository.SubmitCallback() {
                @Override
                public void onSuccess(List<ErrorModel> errors) {
                    view.showReportDialog();
                }

                @Override
                public void onError(List<ErrorModel> messages) {
                    view.showErrors(messages, FlashMessage.Style.ERROR);
                }
            });
        }
    }

    /**
     * The login check comes before any null check, so a logged-out user gets the share dialog even
     * when threadModel is null. A logged-in user with a null model or null id gets no view call at
     * all.
     */
    public void displayMenu(ThreadModel threadModel) {
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {
            if (threadModel != null) {
                Long threadId = threadModel.getId();

                if (threadId != null) {
                    boolean showReportExpired = false;

                    // Each report option is shown only when the thread has not been reported that
                    // way (flag exactly FALSE) and reporting is allowed (flag exactly TRUE). A
                    // null in either flag counts as no. For example, reportedSpam null with
                    // canReportSpam true leaves spam hidden.
                    if (threadModel.getReportedExpired() != null &&
                        !threadModel.getReportedExpired())
                    {
                        if (threadModel.getCanReportExpired() != null &&
                            threadModel.getCanReportExpired())
                        {
                            showReportExpired = true;
                        }
                    }

                    boolean showReportDuplicate = false;

                    if (threadModel.getReportedDuplicate() != null &&
                        !threadModel.getReportedDuplicate())
                    {
                        if (threadModel.getCanReportDuplicate() != null &&
                            threadModel.getCanReportDuplicate())
                        {
                            showReportDuplicate = true;
                        }
                    }

                    boolean showReportSpam = false;

                    if (threadModel.getReportedSpam() != null &&
                        !threadModel.getReportedSpam())
                    {
                        if (threadModel.getCanReportSpam() != null &&
                            threadModel.getCanReportSpam())
                        {
                            showReportSpam = true;
                        }
                    }

                    boolean showReportOther = false;

                    if (threadModel.getReportedOther() != null &&
                        !threadModel.getReportedOther())
                    {
                        if (threadModel.getCanReportOther() != null &&
                            threadModel.getCanReportOther())
                        {
                            showReportOther = true;
                        }
                    }

                    // All four flags go to the view in one call together with the model, so the
                    // menu is built in one step.
                    view.setThreadOptions(threadModel, showReportExpired, showReportDuplicate, showReportSpam, showReportOther);
                }
            }
        } else {
            view.showShareDialog();
        }
    }

    /**
     * The model, type and category go to the interactor unchanged. A success closes the sheet and
     * then opens the hide dialog, while errors stay on screen with the sheet still open.
     */
    public void reportThread(ThreadModel threadModel, ThreadModelInteractorContract.ReportType reportType, String category) {
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {
            threadInteractor.reportThread(threadModel, reportType, category, new Repository.SubmitCallback() {
                @Override
                public void onError(List<ErrorModel> messages) {
                    view.showErrors(messages, FlashMessage.Style.ERROR);
                }

                @Override
                public void onSuccess(List<ErrorModel> errors) {
                    view.dismissBottomSheet();
                    view.showHideDialog();
                }
            });
        } else {
            view.showShareDialog();
        }
    }
}
