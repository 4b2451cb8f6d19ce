/*
 * Declares comment actions: updating a comment's state, updating it together with a user, binding
 * a reply listener, and setting a flag passed as ask.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;

public interface AskCommentMetaPresenterContract {



    void updateCommentState(Comment comment, boolean b);

    void updateUserComment(User user, Comment comment, boolean b);

    void bindReplyListener(Comment comment, ReplyToCommentListener listener);

    void setCommentFlag(Comment comment, boolean ask);
}
