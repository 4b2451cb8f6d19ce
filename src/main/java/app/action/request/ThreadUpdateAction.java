/*
 * Applies a pending thread update. perform runs a ThreadUpdatesSync and then a ThreadSyncable
 * reload in one ValidationTaskRunner. When that returns 1, it checks the reloaded thread's cursors
 * to replace the status, then removes the update id from the application's pending updates. The
 * final status goes into the returned bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.sync.requests.ThreadSyncable;
import app.sync.requests.ThreadUpdatesSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ThreadUpdateAction extends BaseTask {

	public long threadTypeId = -1L;
	public long threadId = -1L;
	public long threadUpdateId = -1L;

	public ThreadUpdateAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		threadId = bundle.getLong("arg:thread_id", -1L);
		threadTypeId = bundle.getLong("arg:thread_type_id", -1L);
		threadUpdateId = bundle.getLong("arg:thread_update_id", -1L);
	}

	@Override
	public Object perform() {
		int status;

		// Thread update sync
		ThreadUpdatesSync.Builder updatesBuilder = new ThreadUpdatesSync.Builder(context);
		updatesBuilder.threadId = threadId;
		updatesBuilder.updateId = threadUpdateId;
		updatesBuilder.position = 40963;
		ThreadUpdatesSync updatesSync = (ThreadUpdatesSync) updatesBuilder.build();

		// Run reload thread sync
		ThreadSyncable threadSync = new ThreadSyncable(context,
				new AppPreferences(context), threadId);

		// Run chain
		status = new ValidationTaskRunner(context, new Task[]{updatesSync, threadSync}, bundle, null)
				.run();

		if (status == 1) {
			// A startCursor other than -1 and other than the current thread id redirects the
			// caller. That id is written to arg:thread_id and the status becomes 24576.
			long deletedId = threadSync.startCursor;

			if (deletedId != -1L && deletedId != threadId) {
				bundle.putLong("arg:thread_id", deletedId);
				status = 24576;
			} else {
				long expiredId = threadSync.endCursor;

				// Otherwise, an endCursor other than -1 that differs from the thread type id
				// becomes the status through ErrorDisplay.mapErrorCode.
				if (expiredId != -1L && threadTypeId != expiredId) {
					status = ErrorDisplay.mapErrorCode(expiredId);
				}
			}

			// Remove the pending update
			BaseApplication.Companion.getPendingUpdates().remove(threadUpdateId);
		}

		bundle.putInt("arg:status", status);

		return bundle;
	}

}
