/*
 * Marks one user activity as read on the server from a background job. enqueueMarkRead puts the
 * activity id in the intent, and onHandleWork reads it back and runs the sync task on the job's
 * worker thread.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.sync.requests.ActivityMarkReadSync;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.util.ArrayList;

import androidx.core.app.JobIntentService;

public class PostPepperActivityMarkReadService extends JobIntentService {

	public static void enqueueMarkRead(Context context, long activityId) {
		Intent intent = new Intent(context, PostPepperActivityMarkReadService.class);
		intent.putExtra("com.belnerex.pelando.extra:activity_id", activityId);
		// Job id 12 must stay the same for every enqueue of this service, as JobIntentService
		// requires.
		JobIntentService.enqueueWork(context, PostPepperActivityMarkReadService.class, 12, intent);
	}
	@Override
	public void onHandleWork(final Intent intent) {
		Context context = this.getBaseContext();
		Bundle args = intent.getExtras();
		if (args != null) {
			long activityId = args.getLong("com.belnerex.pelando.extra:activity_id", -1);
			// A missing extra gives -1, so no request is sent without an id.
			if (activityId > -1) {
				ActivityMarkReadSync activityMarkReadSync = new ActivityMarkReadSync(context, activityId, null);
				ArrayList<Task> tasks = new ArrayList<>();
				tasks.add(activityMarkReadSync);
				TaskRunner taskRunner = new TaskRunner(
						context, tasks.toArray(new Task[tasks.size()]));
				// The result is not checked, so a failed request is not retried by this service.
				taskRunner.runTasks();
			}
		}
	}
}
