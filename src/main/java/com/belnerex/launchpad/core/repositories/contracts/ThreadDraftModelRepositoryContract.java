/*
 * Adds draft handling to the thread repository: a single draft is loaded through a single-model
 * callback or saved directly, and all drafts can be cleared.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface ThreadDraftModelRepositoryContract extends ThreadModelRepositoryContract {

    void loadDraft(Repository.LoadModelCallback<ThreadDraftModel> loadDataCallback);

    void saveDraft(ThreadDraftModel threadDraftModel);

    void clearDrafts();

}
