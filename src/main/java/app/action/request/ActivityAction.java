/*
 * Marks one activity as read on the server. readArgs takes the activity id from the bundle, and
 * perform runs a single ActivityMarkReadSync through ValidationTaskRunner and stores the run's
 * status in the same bundle, which it returns.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ActivityMarkReadSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ActivityAction extends BaseTask {

	/**
	 * Stays -1 when the bundle has no arg:activity_id, and is passed to the sync as it is.
	 */
	public long activityId = -1L;

	public ActivityAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		activityId = bundle.getLong("arg:activity_id", -1L);
	}

	@Override
	public Object perform() {
		int status;
		final ActivityMarkReadSync activityMarkReadSync = new ActivityMarkReadSync(context, activityId, null);
		status = new ValidationTaskRunner(context, new Task[]{activityMarkReadSync}, bundle, null)
				.run();
		bundle.putInt("arg:status", status);
		return bundle;
	}

}
