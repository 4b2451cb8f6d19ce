/*
 * Shows the paged list of users who liked one comment, along with the comment's like count and a
 * control to like or unlike it. Paging goes through the base list presenter: load, loadNext and
 * loadPrevious each call the base method first, then ask the user account interactor for the
 * likers of commentId, with this presenter receiving the results. The nullable liked and likable
 * fields hold the like state. updateLikeState fills them from the comment repository, they are
 * written to and read back from a Bundle across recreation, and applyLikeState renders them. A
 * successful like or unlike reloads the list with a forced sync.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CommentInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.base.PaginatedListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.CommentLikersListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.contracts.CommentLikersListViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.List;

public class CommentLikersListPresenter extends PaginatedListPresenter<UserCommentLiker> implements CommentLikersListPresenterContract {

    /**
     * Identifies the comment whose likers are listed; it keys both the interactor requests and the
     * cached view state.
     */
    Long commentId;

    /**
     * Null until updateLikeState finds the comment or restoreState reads a saved value. Null means
     * unknown and is never written to the Bundle.
     */
    Boolean liked;
    Boolean likable;

    UserAccountInteractorContract userAccountInteractor;
    CommentInteractorContract commentInteractor;
    /**
     * The same view object passed to the base class, held as its specific type for like-count,
     * empty-view and loading calls.
     */
    CommentLikersListViewContract view2;

    public CommentLikersListPresenter(Context context,
                                      LoaderManager loaderManager,
                                      CommentLikersListViewContract view,
                                      UserAccountInteractorContract userAccountInteractorContract,
                                      CommentInteractorContract commentInteractorContract,
                                      Long commentId) {

        super(LoaderIds.COMMENT_LIKERS_LOADER_ID.getId(), loaderManager, view, context, 0, null);

        view2 = view;
        userAccountInteractor = userAccountInteractorContract;
        commentInteractor = commentInteractorContract;

        this.commentId = commentId;
    }

    public void updateLikeState(Long commentId) {

        Comment comment = null;

        if(commentId != null) {

            // Reads the locally stored comment only; a null id or a comment not in the repository
            // falls through to the empty view.
            comment = CoreController.getCommentRepository().findById(commentId);
        }

        if(comment != null) {

            // Null flags from the model count as false, so after this branch liked and likable are
            // non-null and can be unboxed in applyLikeState.
            liked = comment.isLiked() != null && comment.isLiked();
            likable = comment.isLikable() != null && comment.isLikable();

            applyLikeState(liked, likable);

        } else {

            view2.showEmptyView();
        }

        // Show count of likes
        if (comment != null) {

            // The like count is shown only when the comment was found, and a null count shows as
            // 0.
            view2.showLikeCount(comment.getLikes() != null ? comment.getLikes() : 0);
        }
    }

    /**
     * Both arguments must be non-null because they are unboxed. Likable is tested first: likable
     * false shows the empty view whatever liked is, likable true with liked true hides it, and
     * likable true with liked false shows the loading-more indicator.
     */
    public void applyLikeState(Boolean liked, Boolean likable) {

        if (!likable) {

            view2.showEmptyView();

        } else if (liked) {

            view2.hideEmptyView();

        } else {

            view2.showLoadingMore();
        }
    }

    public void saveState(Bundle outState) {

        if(outState != null) {

            // Each flag is written only when known, so restoreState can tell an unknown value from
            // a stored false through containsKey.
            if(liked != null) outState.putBoolean("ARG_KEY_COMMENT_LIKED", liked);
            if(likable != null) outState.putBoolean("ARG_KEY_COMMENT_LIKABLE", likable);
        }
    }

    public void restoreState(Bundle savedState) {

        if(savedState != null) {

            if(savedState.containsKey("ARG_KEY_COMMENT_LIKED")) {

                // The false default is never used here, since containsKey has just confirmed that
                // the key exists.
                liked = savedState.getBoolean("ARG_KEY_COMMENT_LIKED", false);
            }

            if(savedState.containsKey("ARG_KEY_COMMENT_LIKABLE")) {

                likable = savedState.getBoolean("ARG_KEY_COMMENT_LIKABLE", false);
            }

            // Nothing is saved while the comment is unknown, so there is no like state to show.
            if (liked != null && likable != null) {
                applyLikeState(liked, likable);
            }
        }
    }

    @Override
    public void loadPrevious(Context context) {

        super.loadPrevious(context);

        // The base method runs first. The request then uses the cursor for the PREVIOUS direction
        // and always forces a sync, and results come back to this presenter.
        userAccountInteractor.loadCommentLikers(context, commentId, true, ApiRepository.RequestDirection.PREVIOUS, getCursor(ApiRepository.RequestDirection.PREVIOUS), this);
    }

    @Override
    public void loadNext(Context context) {

        super.loadNext(context);

        // Same as loadPrevious but with the NEXT direction and its cursor.
        userAccountInteractor.loadCommentLikers(context, commentId, true, ApiRepository.RequestDirection.NEXT, getCursor(ApiRepository.RequestDirection.NEXT), this);
    }

    @Override
    public void submitChanges() {

        // Hands the items currently held by the base list to the interactor to save.
        userAccountInteractor.saveCommentLikers(getItems());
    }

    @Override
    public void load(Context context, boolean forceSync) {

        super.load(context, forceSync);

        // REPLACE with a null cursor starts the list over instead of paging from a cursor;
        // forceSync is passed through from the caller.
        userAccountInteractor.loadCommentLikers(context, commentId, forceSync, ApiRepository.RequestDirection.REPLACE, null, this);
    }

    @Override
    public ViewState obtainViewState(boolean update) {

        // View state is cached per comment: commentId 42 gives the key comments/likers/42. When
        // none is stored, a fresh one is built with that key and given to the base class's
        // onViewStateDestroyed before it is returned.
        ViewState viewState = CoreController.getViewStateRepository().getViewState(buildViewStateIdentifier());

        if(viewState == null) {

            viewState = new ViewState();
            viewState.setIdentifier(buildViewStateIdentifier());

            super.onViewStateDestroyed(viewState);
        }

        return viewState;
    }

    private String buildViewStateIdentifier() {

        // A null commentId is concatenated as the text null, giving comments/likers/null.
        return "comments/likers/" + commentId;
    }

    @Override
    protected boolean shouldRestoreScroll() {

        // Returns false to the base class's scroll-restore check.
        return false;
    }

    /**
     * Decides from the stored comment, not from the liked field: isLiked true unlikes, and false
     * or null likes. A null id or a comment missing from the repository does nothing.
     */
    public void toggleLike(Long commentId) {

        Comment comment = null;

        if(commentId != null) {

            comment = CoreController.getCommentRepository().findById(commentId);
        }

        if(comment != null) {

            if (comment.isLiked() != null && comment.isLiked()) {

                unlikeComment(comment);

            } else {

                likeComment(comment);
            }
        }
    }

    /**
     * Likes the comment and forcefully marks it as liked.
     * @param comment The comment to like.
     */
    public void likeComment(final Comment comment) {

        // Submit comment like
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {

            // Show loading
            view2.showLoadingMore();

            // Liking is submitted through saveComment, and the callback updates the liked field
            // and the view once the result arrives.
            commentInteractor.saveComment(comment, new Repository.SubmitModelCallback<Comment>() {
                @Override
                public void onError(List<ErrorModel> errors) {

                    // On failure the like did not take effect, so liked goes back to false and the
                    // count is read from the comment passed in, not from a server result.
                    liked = false;

                    view2.hideErrorView();
                    view2.showLoadingMore();

                    view2.showLikeCount(comment.getLikes() != null ? comment.getLikes() : 0);

                    // show errors
                    view2.showErrors(errors, FlashMessage.Style.ERROR);
                }

                @Override
                public void onSubmitted(Comment model, List<ErrorModel> warnings) {

                    ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMMENTS, "like");

                    view2.hideErrorView();

                    liked = true;

                    view2.hideEmptyView();

                    // The count comes from the returned model instead of the comment passed in;
                    // null shows as 0.
                    view2.showLikeCount(model.getLikes() != null ? model.getLikes() : 0);

                    // show warnings
                    view2.showErrors(warnings, FlashMessage.Style.WARNING);

                    // Reload the likers list
                    load(getContext(), true);
                }
            });

        } else {

            // A logged-out user gets no prompt; only the loading-more indicator is hidden.
            view2.hideLoadingMore();
        }
    }

    /**
     * Unlikes the comment and forcefully marks it as unliked.
     * @param comment The comment to unlike.
     */
    public void unlikeComment(final Comment comment) {

        if(CoreController.getCurrentUserRepository().isLoggedIn()) {

            // Show loading
            view2.showLoadingMore();

            // Unliking is submitted through editComment, with the same callback shape as
            // likeComment.
            commentInteractor.editComment(comment, new Repository.SubmitModelCallback<Comment>() {

                @Override
                public void onError(List<ErrorModel> errors) {

                    // On failure the comment stays liked, so the field is set back to true and the
                    // count is read from the comment passed in.
                    liked = true;

                    view2.hideErrorView();

                    view2.showLikeCount(comment.getLikes() != null ? comment.getLikes() : 0);

                    // show errors
                    view2.showErrors(errors, FlashMessage.Style.ERROR);
                }

                @Override
                public void onSubmitted(Comment model, List<ErrorModel> warnings) {

                    ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.COMMENTS, "unlike");

                    // After success the field is false, the count comes from the returned model,
                    // and the likers list is then reloaded with a forced sync.
                    liked = false;

                    view2.hideErrorView();

                    view2.showLoadingMore();

                    view2.showLikeCount(model.getLikes() != null ? model.getLikes() : 0);

                    // show warnings
                    view2.showErrors(warnings, FlashMessage.Style.WARNING);

                    // Reload the likers list
                    load(getContext(), true);
                }
            });

        } else {

            view2.hideLoadingMore();
        }
    }
}
