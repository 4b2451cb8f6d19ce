/*
 * Base for actions whose requests may need a fresh push token. Subclasses put their tasks into a
 * builder through addRequests, and perform runs that builder. On status 61460 it fetches the
 * Firebase Messaging token and reruns the subclass tasks behind a DeviceRegistrationSyncable. If
 * no token comes back, it schedules PostDeviceAndPreferencesScheduler and keeps the first status;
 * afterExecute then runs and the final status goes into the bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.backgroundjob.scheduler.PostDeviceAndPreferencesScheduler;
import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.DeviceRegistrationSyncable;
import app.tasks.base.ValidationTaskRunner;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class PushTokenAction extends BaseTask {

	public PushTokenAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	/**
	 * Called for the first builder and again for the retry builder, so each call has to add its
	 * own new tasks.
	 */
	public abstract void addRequests(Context context, ValidationTaskRunner.ValidationRunnerBuilder builder);

	public void afterExecute() {
	}

	@Override
	public Object perform() {
		int status;
		final Context context = this.context;
		final Bundle bundle = this.bundle;
		final ValidationTaskRunner.ValidationRunnerBuilder builder = new ValidationTaskRunner.ValidationRunnerBuilder(context, bundle);
		addRequests(context, builder);

		status = builder.run();

		// Retry together with a device registration using a fresh push token
		if (status == 61460) {
			String protectedToken = CoroutineUtils.getTokenOrNull(FirebaseMessaging.getInstance());

			if (!TextUtils.isEmpty(protectedToken)) {
				final ValidationTaskRunner.ValidationRunnerBuilder builder2 = new ValidationTaskRunner.ValidationRunnerBuilder(context, bundle);
				builder2.tasks.add(new DeviceRegistrationSyncable(context, true,
						null,
						null,
						protectedToken,
						null,
						null,
						null,
						null,
						null));
				// The subclass tasks are added after the registration task, in the same builder
				// that registers the new token.
				addRequests(context, builder2);

				status = builder2.run();
			} else {
				// Failed to fetch a new token.
				// Schedule posting the device later
				PostDeviceAndPreferencesScheduler.schedule(context);
			}
		}

		afterExecute();

		bundle.putInt("arg:status", status);

		return bundle;
	}

}
