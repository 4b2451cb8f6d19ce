/*
 * Upserts a pinned-thread metadata row that records threadId and its hidden flag, then echoes both
 * values in the extras with status 1.
 */
package app.forum.tasks;

import android.content.Context;
import android.os.Bundle;

import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.data.model.PinnedThreadMetadataEntity;

public class MarkThreadReadTask extends BaseTask {

	public long threadId;
	public boolean hidden = true;

	public MarkThreadReadTask(final Context context, final Bundle extras) {
		super(context, extras);
	}

	@Override
	public Object execute() {
		PinnedThreadMetadataEntity thread = new PinnedThreadMetadataEntity();

		thread.threadId = threadId;
		thread.hidden = hidden;

		BaseApplication.sharedDatabase.getPinnedThreadMetadataDao().upsertMetadata(thread);

		extras.putLong("arg:thread_id", threadId);
		extras.putBoolean("arg:hide", hidden);
		extras.putInt("arg:status", 1);

		return extras;
	}

	@Override
	public void restoreState(Bundle extras) {
		// Missing keys fall back to thread id -1 and hidden true, which matches the field's
		// default.
		threadId = extras.getLong("arg:thread_id", -1);
		hidden = extras.getBoolean("arg:hide", true);
	}
}
