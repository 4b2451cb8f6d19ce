/*
 * Manages locally stored comment drafts through the draft repository: lookup by comment id, save,
 * and delete. Saving is asynchronous, and once the repository reports the draft as submitted, it
 * is asked to prune old drafts with deleteDraftsOlderThan(3); save errors are ignored.
 */
package com.belnerex.launchpad.core.interactors;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CommentDraftInteractorContract;
import com.belnerex.launchpad.core.models.temporary.CommentDraft;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public class CommentDraftInteractor implements CommentDraftInteractorContract {

    @Override
    public CommentDraft getDraft(long id) {
        // Boxes the primitive id because the repository lookup takes a Long.
        return CoreController.getCommentDraftRepository().findByCommentId(Long.valueOf(id));
    }

    @Override
    public void saveDraft(Long articleId, String body, Long replyTarget) {
        CoreController.getCommentDraftRepository().saveDraft(articleId, body, replyTarget, new Repository.SubmitModelCallback<CommentDraft>() {
            @Override
            public void onSubmitted(CommentDraft model, List<ErrorModel> errors) {
                // Pruning runs only after a successful submit, so a failed save leaves existing
                // drafts untouched.
                CoreController.getCommentDraftRepository().deleteDraftsOlderThan(3);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
            }
        });
    }

    @Override
    public void deleteDraft(long id) {
        // Boxes the id for the repository call, the same as getDraft.
        CoreController.getCommentDraftRepository().deleteDraft(Long.valueOf(id));
    }

}
