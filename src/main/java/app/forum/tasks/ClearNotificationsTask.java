/*
 * Wipes local state by emptying every table in the shared database, clearing the app's preferences
 * and cancelling all posted notifications, then reports status 1 on success or 0 if any step
 * throws.
 */
package app.forum.tasks;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.preferences.PepperPreferences;

public class ClearNotificationsTask extends BaseTask {

	public ClearNotificationsTask(Context context, Bundle extras) {
		super(context, extras);
	}

	@Override
	public Object execute() {
		// Stays 0 unless all three steps finish, so a failure after the tables are cleared still
		// reports 0 even though that step took effect.
		int status = 0;

		try {
			Context context = this.context;

			PepperPreferences preferences = new PepperPreferences(context);

			BaseApplication.sharedDatabase.clearAllTables();

			preferences.clear();

			NotificationManagerCompat.from(context).cancelAll();

			status = 1;
		} catch (Exception exception) {
			AppUtils.logException(exception);
		}

		extras.putInt("arg:status", status);
		return extras;
	}
}
