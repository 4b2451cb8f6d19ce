/*
 * Searches threads by text on top of ThreadListTask. readArgs takes the query, page, order, thread
 * type, group, merchant and filter flags from the bundle. perform runs a ThreadListSyncable in one
 * ValidationTaskRunner, preceded by a group list sync for thread types 3 and 5. The inherited sync
 * method then gets the thread list syncable, and the status is written last to the same bundle,
 * which is returned.
 */
package app.action.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.sync.requests.GroupListSyncable;
import app.sync.requests.ThreadListSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SearchAction extends ThreadListTask {

	public String query;
	public int page;
	public boolean showClearance = true;
	public long merchantId = -1L;

	public SearchAction(Context context, Bundle bundle) {
		super(context, bundle);

		// Page starts at 1; readArgs also uses 1 when arg:page is absent.
		this.page = 1;
	}

	/**
	 * super.readArgs is not called, so only the fields assigned here come from the bundle, and
	 * initialLoad is forced to false for every search.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void readArgs(Bundle bundle) {
		initialLoad = false;
		query = bundle.getString("arg:query");
		page = bundle.getInt("arg:page", 1);
		orderBy = bundle.getInt("arg:order_by", 0);
		threadTypeId = bundle.getLong("arg:thread_type_id", 0L);
		groupId = bundle.getLong("arg:group_id", -1L);
		merchantId = bundle.getLong("arg:merchant_id", -1L);
		soundEnabled = bundle.getBoolean("arg:show_expired", true);
		// soundEnabled and vibrateEnabled (the expired filters of loadSettings) are both read from
		// "arg:show_expired" and default to true.
		vibrateEnabled = bundle.getBoolean("arg:show_expired", true);
		// The filter flags default to true, group and merchant ids to -1, and thread type and
		// order to 0.
		ledEnabled = bundle.getBoolean("arg:show_local", true);
		showClearance = bundle.getBoolean("arg:show_clearance", true);
	}

	@Override
	public Bundle perform() {
		final Context context = this.context;
		final Bundle resultBundle = this.bundle;
		final List<Task> tasks = new ArrayList<Task>();

		// Thread types 3 and 5 also load the group list
		if (threadTypeId == 3L
				|| threadTypeId == 5L) {
			GroupListSyncable.Builder groupListBuilder = GroupListSyncable.builder(context);
			groupListBuilder.type = 0;
			groupListBuilder.section = 2L;

			// With type 3 or 5 this task is queued before the thread list task, so both run in the
			// same runner call.
			tasks.add(groupListBuilder.build());
		}

		final ThreadListSyncable threadListSyncable =
				new ThreadListSyncable(context,
						null,
						new AppPreferences(context),
						new StringBuilder(),
						threadTypeId,
						groupId,
						orderBy,
						query,
						-1L,
						merchantId,
						-1L,
						soundEnabled,
						ledEnabled,
						ringtone,
						vibrateEnabled,
						showClearance,
						page, 0L, 0L, 0L, 0L, 0L, false, false, 0, null, true, false, null);

		tasks.add(threadListSyncable);

		final int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), resultBundle, null)
				.run();

		// sync runs whatever the status, before the status is stored.
		sync(threadListSyncable);

		resultBundle.putInt("arg:status", status);

		return resultBundle;
	}

}
