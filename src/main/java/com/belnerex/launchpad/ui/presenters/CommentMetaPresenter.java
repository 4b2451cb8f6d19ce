/*
 * Handles the actions offered on one comment: replying, opening the likers list, submitting a
 * like, sharing, opening the edit screen and deleting. Each action checks its inputs or the login
 * state. It then either routes to another screen through AppRouter or calls the comment interactor
 * and reports errors and warnings through the view. Deletion is announced by posting a
 * CommentDeletedEvent on the core event bus.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.CommentDeletedEvent;
import com.belnerex.launchpad.core.interactors.contracts.CommentInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.CommentMetaPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.CommentMetaViewContract;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;

import java.util.List;

import ollie.WorkStats;

public class CommentMetaPresenter implements CommentMetaPresenterContract {

    private static final String TAG = CommentMetaPresenter.class.getSimpleName();

    final CommentMetaViewContract view;

    final CommentInteractorContract interactor;

    public CommentMetaPresenter(CommentMetaViewContract view, CommentInteractorContract interactor) {

        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void setReplyToListener(Comment comment, ReplyToCommentListener replyListener) {

        if(comment != null && replyListener != null) {

            // Only a logged-in user's request reaches the listener, and the reply event is tracked
            // before the listener is called.
            if (CoreController.getCurrentUserRepository().isLoggedIn()) {

                ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMMENTS, "reply");

                replyListener.onReplyRequested(comment);

            } else {

                view.showLikedState();
            }

        } else {
            Log.e(TAG, "Can't reply to comment. Null object reference on Comment object or Listener object.");
        }
    }

    @Override
    public void showCommentOptions(Context context, Comment comment) {

        if(comment != null) {

            // Opens the likers screen for this comment, passing its id and current like count.
            AppRouter.openCommentLikers(context, comment.getId(), comment.getLikes());

        } else {

            Log.e(TAG, "Comment reference is null!");
        }
    }

    @Override
    public void onCommentClick(Comment comment) {

        // Only logged-in users submit. The comment goes through saveComment, and the like event is
        // tracked only after the save succeeds.
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {

            view.showUnlikedState();

            interactor.saveComment(comment, new Repository.SubmitModelCallback<Comment>() {

                @Override
                public void onError(List<ErrorModel> errors) {

                    view.showCommentDeleted();

                    // show errors
                    view.showErrors(errors, FlashMessage.Style.ERROR);
                }

                @Override
                public void onSubmitted(Comment model, List<ErrorModel> warnings) {

                    ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMMENTS, "like");

                    view.showCommentDeleted();

                    // show warnings
                    view.showErrors(warnings, FlashMessage.Style.WARNING);
                }
            });

        } else {

            view.showLikedState();
        }
    }

    @Override
    public void shareComment(final Context context, final Comment target) {

        if(target != null && target.getId() != null) {

            // A permalink already on the comment is shared directly; otherwise the comment is
            // fetched by id to get one.
            if (StringHelpers.isNotEmpty(target.getPermalink())) {

                AppRouter.shareComment(context, target, target.getPermalink());

            } else {

                this.interactor.loadComment(context, target.getId(), new Repository.LoadModelCallback<Comment>() {

                    @Override
                    public void onLoaded(Comment model, WorkStats<Comment> work, List<ErrorModel> errors, boolean isLoaded) {

                        // A fetch that returns no model, or a model still without a permalink,
                        // ends in the generic unknown-error message and nothing is shared.
                        if (model == null || !StringHelpers.isNotEmpty(model.getPermalink())) {

                            view.showErrors(CoreController.getUnknownErrors(), FlashMessage.Style.ERROR);

                            return;
                        }

                        // The share uses the original target with the fetched permalink, so only
                        // the link comes from the loaded model.
                        AppRouter.shareComment(context, target, model.getPermalink());
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {

                        // The interactor's specific errors are replaced by the generic unknown
                        // errors.
                        view.showErrors(CoreController.getUnknownErrors(), FlashMessage.Style.ERROR);
                    }
                });
            }

        } else {

            view.showErrors(CoreController.getUnknownErrors(), FlashMessage.Style.ERROR);
        }
    }

    @Override
    public void reportComment(Context context, Comment comment) {

        // A null comment or one without an id gets the generic error, and no screen opens.
        if(comment == null || comment.getId() == null) {

            view.showErrors(CoreController.getUnknownErrors(), FlashMessage.Style.ERROR);

            return;
        }

        // Opens the comment edit screen with this comment.
        AppRouter.openCommentEdit(context, comment);
    }

    @Override
    public void setCommentPosition(Comment comment, final Integer position) {

        // The delete event is tracked before the request is made, so it is counted even when
        // deletion fails.
        ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMMENTS, "delete");

        // Deletes the comment through the interactor; position is final so the callback can
        // capture it.
        interactor.deleteComment(comment, new Repository.SubmitCallback() {

            @Override
            public void onSuccess(List<ErrorModel> errors) {

                // On success the caller's position is posted in a CommentDeletedEvent on the core
                // bus, and the errors list passed to onSuccess is not shown.
                CoreController.getBus().post(new CommentDeletedEvent(position));
            }

            @Override
            public void onError(List<ErrorModel> errors) {

                // show errors
                view.showErrors(errors, FlashMessage.Style.ERROR);
            }
        });
    }
}
