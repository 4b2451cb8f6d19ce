/*
 * Holds a comment not yet sent: its text, the id of an optional quoted comment, and its own id, as
 * a cacheable model.
 */
package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.base.Model;

public class CommentDraft extends Model {
    /**
     * String keys that match the quoted comment id and content fields.
     */
    public static final String _QUOTED_COMMENT_ID = "quoted_comment_id";
    public static final String CONTENT = "content";

    public Long id;
    public String content;
    public Long quotedCommentId;

    /**
     * Nothing needs preparing before caching, so this is empty.
     */
    @Override
    public void prepareForCache() {
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getQuotedCommentId() {
        return quotedCommentId;
    }

    public void setQuotedCommentId(Long quotedCommentId) {
        this.quotedCommentId = quotedCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
