/*
 * Callback carrying the Comment for which a reply is requested.
 */
package com.belnerex.launchpad.ui.views.listeners;

import com.belnerex.launchpad.core.models.Comment;

public interface ReplyToCommentListener {

    void onReplyRequested(Comment comment);
}
