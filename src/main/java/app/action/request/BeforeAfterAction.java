/*
 * Loads the saved threads between two cursors. readArgs reads arg:before and arg:after, both 0
 * when absent, and perform hands them to a SavedThreadsSync in after-then-before order. That sync
 * runs alone through ValidationTaskRunner, and only the status is stored in the returned bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.SavedThreadsSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class BeforeAfterAction extends BaseTask {

	public long after = 0L;
	public long before = 0L;

	public BeforeAfterAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		before = bundle.getLong("arg:before", 0L);
		after = bundle.getLong("arg:after", 0L);
	}

	@Override
	public Object perform() {
		int status;
		final SavedThreadsSync threadListSyncable = new SavedThreadsSync(context, after, before, null);
		status = new ValidationTaskRunner(context, new Task[]{threadListSyncable}, bundle, null)
				.run();
		bundle.putInt("arg:status", status);
		return bundle;
	}

}
