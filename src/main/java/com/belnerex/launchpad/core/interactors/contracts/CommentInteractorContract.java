/*
 * Contract for reading and changing comments on a thread. Paged loads hand results to a
 * loader-creating callback, single loads and edits report a Comment through model callbacks, and
 * creation reports through the comment repository's own submit callback. Votes carry a direction
 * whose integer value is read through getValue.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CommentRepositoryContract;

public interface CommentInteractorContract {

    /**
     * Vote direction mapped to a signed integer: UP is 1, REMOVE is 0 and DOWN is -1.
     */
    enum VoteAnswerDirection {
        UP(1),
        REMOVE(0),
        DOWN(-1);

        private int value;

        VoteAnswerDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Paged load where direction and paginationCursor pick the page; perPage is a boxed Integer,
     * so it may be null, and refresh travels alongside them.
     */
    void loadComments(Context context, long threadId, ApiRepository.RequestDirection direction, boolean refresh, Cursor paginationCursor, Integer perPage, Repository.CreateLoaderCallback<Comment> loaderCallback);

    void loadComment(Context context, long commentId, Repository.LoadModelCallback<Comment> loadCallback);

    void voteComment(Comment comment, VoteAnswerDirection direction, Repository.SubmitModelCallback<Comment> submitCallback);

    void deleteComment(Comment comment, Repository.SubmitCallback submitCallback);

    void saveComment(Comment comment, Repository.SubmitModelCallback<Comment> saveCallback);

    /**
     * createComment names the parent by numeric id and takes an anonymous flag, while createReply
     * below names its target as a String and has no such flag.
     */
    void createComment(Long threadId, String body, Long parentCommentId, boolean anonymous, CommentRepositoryContract.SubmitCommentCallback submitCallback);

    void createReply(Long threadId, String body, String replyTo, CommentRepositoryContract.SubmitCommentCallback submitCallback);

    void editComment(Comment comment, Repository.SubmitModelCallback<Comment> submitModelCallback);

}
