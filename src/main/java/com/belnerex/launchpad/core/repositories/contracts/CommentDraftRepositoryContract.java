/*
 * Declares draft storage: synchronous find and delete by comment id, cleanup by an age given in
 * days, and a saveDraft that reports the saved draft through a SubmitModelCallback.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.temporary.CommentDraft;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface CommentDraftRepositoryContract extends RepositoryContract<CommentDraft> {
    CommentDraft findByCommentId(Long commentId);
    void deleteDraft(Long commentId);
    void deleteDraftsOlderThan(int days);
    void saveDraft(Long draftId, String body, Long threadId, Repository.SubmitModelCallback<CommentDraft> callback);
}
