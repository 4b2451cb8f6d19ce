/*
 * Contract for per-thread comment drafts, keyed by thread id, each holding text and a nullable
 * parent comment id.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import com.belnerex.launchpad.core.models.temporary.CommentDraft;

public interface CommentDraftInteractorContract {

    CommentDraft getDraft(long threadId);

    void saveDraft(Long threadId, String content, Long parentCommentId);

    void deleteDraft(long threadId);

}
