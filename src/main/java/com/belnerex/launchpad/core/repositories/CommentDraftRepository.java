/*
 * Stores comment drafts keyed by comment id and keeps the last draft read or saved in the draft
 * field as a one-entry cache. Saving replaces that cache, and both deletion paths clear it first
 * so a removed draft is not served from memory. The inherited truncate, deleteList and delete do
 * nothing.
 */
package com.belnerex.launchpad.core.repositories;

import com.belnerex.launchpad.core.models.temporary.CommentDraft;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CommentDraftRepositoryContract;

import java.util.List;

import ollie.Ollie;
import ollie.query.Select;

public class CommentDraftRepository extends Repository<CommentDraft> implements CommentDraftRepositoryContract {
    CommentDraft draft;

    @Override
    public CommentDraft findByCommentId(Long commentId) {
        // A cached draft whose id is null throws here. A null commentId never matches, so it goes
        // to the query.
        if (draft != null && draft.id.equals(commentId)) {
            return draft;
        } else {
            CommentDraft draft = new Select().a(CommentDraft.class).a("_id = ?", commentId).g();
            // A null result is stored too, but the null check above makes the next call query
            // again.
            this.draft = draft;
            return draft;
        }
    }

    @Override
    public void saveDraft(Long commentId, String draftText, Long quotedCommentId, SubmitModelCallback<CommentDraft> callback) {
        CommentDraft draft = new CommentDraft();
        draft.setId(commentId);
        draft.setContent(draftText);
        draft.setQuotedCommentId(quotedCommentId);
        draft.save();
        this.draft = draft;
        // The callback runs synchronously after save(), with null as its second argument.
        callback.onSubmitted(draft, null);
    }

    @Override
    public void deleteDraft(Long commentId) {
        draft = null;
        deleteById(commentId, true, CommentDraft.class);
    }

    /**
     * Keeps only the given number of most recently updated drafts and deletes the rest.
     */
    @Override
    public void deleteDraftsOlderThan(int drafts) {
        draft = null;
        // The subquery keeps the newest rows by updated_locally: drafts = 5 keeps five. With
        // drafts = 0 the subquery is empty, so NOT IN matches every row and every draft is
        // deleted.
        Ollie.b().execSQL("DELETE FROM " + Ollie.a(CommentDraft.class) +
                " WHERE _id NOT IN " +
                "(SELECT _ID FROM " + Ollie.a(CommentDraft.class) + " ORDER BY updated_locally DESC " +
                "LIMIT (" + drafts + ")) "
        );
    }

    @Override
    public <S extends CommentDraft> void truncate(Class<S> klass) { }

    @Override
    public <S extends CommentDraft> void deleteList(List<S> models, Class<S> klass) { }

    @Override
    public <S extends CommentDraft> void delete(S model, Class<S> klass) { }
}
