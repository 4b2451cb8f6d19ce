/*
 * Declares comment operations. Posting, editing, deleting and loading calls return nothing and
 * report results through callbacks, while findById answers synchronously. Loads take a Context;
 * the list load also takes a direction, cursor and page size and returns rows through
 * CreateLoaderCallback.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface CommentRepositoryContract extends RepositoryContract<Comment> {
    /**
     * Submit result that carries an int flag alongside the reply and the errors.
     */
    interface SubmitCommentCallback {
        void onSubmitted(Comment reply, List<ErrorModel> errors, int flag);
        void onError(List<ErrorModel> errors);
    }

    void deleteAllComments();
    void deleteCommentsByThreadId(long commentId);
    void postComment(Long threadId, String body, Long replyTo, boolean canSaveDraft, final SubmitCommentCallback callback);
    void postCommentToThread(Long threadId, String body, String googlePlayReceiptData, final SubmitCommentCallback callback);
    void deleteComment(Comment reply, final Repository.SubmitCallback callback);
    void submitCommentWithFlag(Comment reply, int flag, final Repository.SubmitModelCallback<Comment> callback);
    void updateComment(Comment comment, final Repository.SubmitModelCallback<Comment> callback);
    void submitCommentModel(Comment comment, Repository.SubmitModelCallback<Comment> callback);
    void clearComments();
    /**
     * Overload of the contract's findById that takes no model class argument.
     */
    Comment findById(long id);
    /**
     * defaultPerPage is a boxed Integer, so null can be passed.
     */
    void loadComments(Context context, long parentId, ApiRepository.RequestDirection direction, boolean clearCache, Cursor cursor, Integer defaultPerPage, Repository.CreateLoaderCallback<Comment> callback);
    void loadComment(Context context, long commentId, Repository.LoadModelCallback<Comment> callback);
}
