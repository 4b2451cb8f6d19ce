/*
 * Declares per-comment actions: handling a click, showing options, reporting and sharing with a
 * Context, and recording a comment's list position and reply listener.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;

public interface CommentMetaPresenterContract {

    void onCommentClick(Comment comment);

    void showCommentOptions(Context context, Comment comment);

    void reportComment(Context context, Comment comment);

    void shareComment(Context context, Comment comment);

    /**
     * The position is a boxed Integer rather than an int.
     */
    void setCommentPosition(Comment comment, Integer position);

    void setReplyToListener(Comment comment, ReplyToCommentListener listener);
}
