/*
 * Thin comment facade: each method forwards to the comment repository obtained from
 * CoreController, passing callbacks through unchanged. Only two methods change their arguments.
 * voteComment hands the repository the value from the direction's getValue, and createReply drops
 * the reply target when offline mode is enabled.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CommentInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CommentRepositoryContract;

public class CommentInteractor implements CommentInteractorContract {

    @Override
    public void loadComments(Context context, long threadId, ApiRepository.RequestDirection direction, boolean reload, Cursor cursor,
                             Integer customPerPage, Repository.CreateLoaderCallback<Comment> callback) {
        // All paging arguments (direction, reload, cursor and an optional per-page override) reach
        // the repository in the same order; customPerPage may be null.
        CoreController.getCommentRepository().loadComments(context, threadId, direction, reload, cursor, customPerPage, callback);
    }

    @Override
    public void loadComment(Context context, long commentId, Repository.LoadModelCallback<Comment> callback) {
        // Single-comment load, with the result delivered through the model callback.
        CoreController.getCommentRepository().loadComment(context, commentId, callback);
    }

    @Override
    public void saveComment(Comment comment, Repository.SubmitModelCallback<Comment> callback) {
        // Sends the whole Comment model to the repository's submitCommentModel, unlike
        // createComment, which sends separate fields.
        CoreController.getCommentRepository().submitCommentModel(comment, callback);
    }

    @Override
    public void editComment(Comment comment, Repository.SubmitModelCallback<Comment> callback) {
        // Edits go through updateComment, a separate repository path from creating a comment.
        CoreController.getCommentRepository().updateComment(comment, callback);
    }

    @Override
    public void voteComment(Comment comment, VoteAnswerDirection direction, Repository.SubmitModelCallback<Comment> callback) {
        // The repository receives the value from direction.getValue() as a flag rather than the
        // enum itself.
        CoreController.getCommentRepository().submitCommentWithFlag(comment, direction.getValue(), callback);
    }

    @Override
    public void createComment(Long threadId, String body, Long replyTarget, boolean replyToOp, CommentRepositoryContract.SubmitCommentCallback callback) {
        // Builds a comment from raw fields; replyTarget may be null, and replyToOp is passed
        // through for the repository to interpret.
        CoreController.getCommentRepository().postComment(threadId, body, replyTarget, replyToOp, callback);
    }

    @Override
    public void createReply(Long threadId, String body, String replyTarget, CommentRepositoryContract.SubmitCommentCallback callback) {
        // In offline mode the reply target is cleared, so the repository receives null as the
        // target instead of the given string.
        if (CoreController.isOfflineModeEnabled()) {
            replyTarget = null;
        }
        // Uses postCommentToThread, which takes a String target, unlike the Long target of
        // postComment.
        CoreController.getCommentRepository().postCommentToThread(threadId, body, replyTarget, callback);
    }

    @Override
    public void deleteComment(Comment comment, Repository.SubmitCallback callback) {
        // Deletion outcome arrives through a plain SubmitCallback, with no model.
        CoreController.getCommentRepository().deleteComment(comment, callback);
    }

}
