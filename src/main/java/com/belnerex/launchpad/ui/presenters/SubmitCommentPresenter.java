/*
 * Sends comments and replies through the comment interactor and acts as their result callback.
 * Each outcome is tracked in analytics and reported to the widget. On error, messages for the
 * content and reason fields go to those inputs, and the rest are shown together in one error
 * flash. Loading a single comment is passed straight through with the caller's own callback.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.contracts.CommentDraftInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.CommentInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CommentRepositoryContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class SubmitCommentPresenter implements CommentRepositoryContract.SubmitCommentCallback {
    private static final String TAG = SubmitCommentPresenter.class.getSimpleName();
    protected SubmitCommentWidget widget;
    protected CommentInteractorContract interactor;
    protected CommentDraftInteractorContract draftInteractor;

    public SubmitCommentPresenter(
            SubmitCommentWidget widget,
            CommentInteractorContract interactor,
            CommentDraftInteractorContract draftInteractor
    ) {
        this.widget = widget;
        this.interactor = interactor;
        this.draftInteractor = draftInteractor;
    }

    /**
     * The caller's callback receives the result; this presenter's callbacks are not involved.
     */
    public void loadComment(Context context, long commentId, Repository.LoadModelCallback<Comment> callback) {
        interactor.loadComment(context, commentId, callback);
    }

    /**
     * Both submit methods pass this presenter as the callback, so results arrive in onSubmitted or
     * onError below.
     */
    public void submitComment(long threadId, String content, String reason) {
        interactor.createReply(threadId, content, reason, this);
    }

    public void submitReply(Long threadId, String content, Long commentId) {
        interactor.createComment(threadId, content, commentId, false, this);
    }

    @Override
    public void onSubmitted(Comment comment, List<ErrorModel> successErrors, int page) {
        ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.COMMENTS, "success");

        widget.onCommentSubmitted(successErrors);
    }

    @Override
    public void onError(List<ErrorModel> formErrors) {
        ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.COMMENTS, "error");

        // The widget learns of the failure before any field messages are shown.
        widget.onSubmitFailed();

        // A null list stops after the failure notice and analytics, and null entries are skipped.
        // Messages for content and reason go to their inputs; other named fields are collected and
        // logged; entries with only a message are collected. For example, [content:"Too short",
        // foo:"Bad", (no field):"Try again"] shows "Too short" under content and flashes "Bad" and
        // "Try again".
        if(formErrors != null) {
            List<ErrorModel> filteredErrors = new ArrayList<>();

            for(ErrorModel model : formErrors) {
                if(model != null) {
                    if(StringHelpers.isNotEmpty(model.getFieldName()) && StringHelpers.isNotEmpty(model.getMessage())) {
                        switch (model.getFieldName()) {
                            case "content":
                                widget.showContentError(model.getMessage());
                                break;
                            case "reason":
                                widget.showReasonError(model.getMessage());
                                break;
                            default:
                                filteredErrors.add(model);

                                Log.e(TAG, "Unsupported field name \"" + model.getFieldName() + "\" with message \"" + model.getMessage() + "\"");

                                break;
                        }
                    } else if(model.getMessage() != null) {
                        filteredErrors.add(model);
                    }
                }
            }

            // Runs even when nothing was collected, so the widget can receive an empty list.
            widget.showErrors(filteredErrors, FlashMessage.Style.ERROR);
        }
    }
}
