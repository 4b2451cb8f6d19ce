/*
 * Keeps thread drafts in the ThreadDraftModel table. loadDraft reads one draft row synchronously
 * and hands it to the callback with null stats and errors. saveDraft stores a single draft through
 * saveList. clearDrafts removes every draft row through the parent's deleteAll.
 */
package com.belnerex.launchpad.core.repositories;

import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.ThreadDraftModelRepositoryContract;

import java.util.Collections;

import ollie.query.Select;

public class ThreadDraftModelRepository extends ThreadModelRepository implements ThreadDraftModelRepositoryContract {

	@Override
	public void loadDraft(Repository.LoadModelCallback<ThreadDraftModel> callback) {

		// No filter or ordering is applied, so if several drafts are stored, which one is returned
		// is left to the database.
		ThreadDraftModel data = (ThreadDraftModel) new Select().a(ThreadDraftModel.class).g();

		callback.onLoaded(data, null, null, false);
	}

	@Override
	public void saveDraft(ThreadDraftModel draft) {
		// The single draft is wrapped in an immutable one-element list to reuse the list-saving
		// path.
		saveList(Collections.singletonList(draft), false, ThreadDraftModel.class, true);
	}

	@Override
	public void clearDrafts() {
		super.deleteAll(false, ThreadDraftModel.class);
	}
}
