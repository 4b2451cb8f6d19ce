/*
 * Deletes stored thread lists on a background job, either for one thread type or for all of them.
 * onHandleWork acts only on the delete action, then reads the all_threads flag and the thread type
 * id from the intent extras.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.coroutine.CoroutineUtils;

import androidx.core.app.JobIntentService;

public class DeleteIntentService extends JobIntentService {

	/**
	 * Takes the action from the caller and puts only the thread type id in the extras, so the
	 * all_threads flag is read as false for intents built here.
	 */
	public static void enqueueDeletion(Context context, String action, long threadTypeId) {
		Intent intent = new Intent(context, DeleteIntentService.class);
		intent.setAction(action);
		intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
		JobIntentService.enqueueWork(
				context, DeleteIntentService.class, 9, intent);
	}
	@Override
	public void onHandleWork(final Intent intent) {
		String action = intent.getAction();
		if ("com.belnerex.pelando.intent.action:delete_thread_lists".equals(intent.getAction())) {
			Bundle args = intent.getExtras();
			if (args != null) {
				// When all_threads is set, the thread lists for types 0, 3 and 4 are deleted and
				// the type id is ignored.
				boolean allThreads = args.getBoolean("com.belnerex.pelando.extra:all_threads", false);
				long threadTypeId = args.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
				if (allThreads) {
					CoroutineUtils.deleteThreadList(0L);
					CoroutineUtils.deleteThreadList(3L);
					CoroutineUtils.deleteThreadList(4L);
				} else if (threadTypeId > -1) {
					if (threadTypeId == 0L) {
						CoroutineUtils.deleteThreadList(threadTypeId);
					} else if (threadTypeId == 3L) {
						CoroutineUtils.deleteThreadList(threadTypeId);
					}
				}
			}
		}
	}
}
