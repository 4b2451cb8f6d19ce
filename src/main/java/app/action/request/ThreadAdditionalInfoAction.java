/*
 * Loads extra info for a thread through SyncLoader. readArgs adds the thread id and
 * additional-info id, both -1 when absent, to what super.readArgs reads. createSync builds a
 * ThreadAdditionalInfoSync from them and the inherited page.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.SyncLoader;
import app.sync.requests.AbstractQuerySync;
import app.sync.requests.ThreadAdditionalInfoSync;

public class ThreadAdditionalInfoAction extends SyncLoader {

	public long additionalInfoId = -1L;
	public long threadId = -1L;

	public ThreadAdditionalInfoAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		super.readArgs(bundle);

		threadId = bundle.getLong("arg:thread_id", -1L);
		additionalInfoId = bundle.getLong("arg:thread_additional_info_id", -1L);
	}

	@Override
	public AbstractQuerySync createSync(Context context) {
		return new ThreadAdditionalInfoSync(context, threadId, additionalInfoId, page);
	}

}
