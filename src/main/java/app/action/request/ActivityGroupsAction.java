/*
 * Fetches the activity groups. perform runs one ActivityGroupsSyncable through
 * ValidationTaskRunner and writes the status to the bundle. Only when the run returns 1 does it
 * copy the syncable's activityGroups array into the bundle under res_activity_groups.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ActivityGroupsSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ActivityGroupsAction extends BaseTask {

	public ActivityGroupsAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public Object perform() {
		int status;
		final ActivityGroupsSyncable activityGroupsSyncable = new ActivityGroupsSyncable(context, null);
		status = new ValidationTaskRunner(context, new Task[]{activityGroupsSyncable}, bundle, null)
				.run();
		bundle.putInt("arg:status", status);

		// Any other status leaves res_activity_groups unset, so a reader of the bundle should
		// check arg:status before reading it.
		if (status == 1)
			bundle.putParcelableArray("res_activity_groups", activityGroupsSyncable.activityGroups);

		return bundle;
	}

}
