/*
 * Event carrying the id of a deleted comment; subscribers read it through getCommentId.
 */
package com.belnerex.launchpad.core.events;

public class CommentDeletedEvent {
    int commentId;

    public CommentDeletedEvent(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }
}
