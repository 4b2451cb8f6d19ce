/*
 * Runs one MessengerSyncable through ValidationTaskRunner with the incoming bundle. It returns
 * that bundle with the run's status under arg:status; this class overrides no readArgs and takes
 * no arguments of its own.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.MessengerSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ConfigAction extends BaseTask {

	public ConfigAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public Object perform() {
		int status;

		final MessengerSyncable messengerSyncable = new MessengerSyncable(context, null);
		status = new ValidationTaskRunner(context, new Task[]{messengerSyncable}, bundle, null)
				.run();
		bundle.putInt("arg:status", status);

		return bundle;
	}

}
