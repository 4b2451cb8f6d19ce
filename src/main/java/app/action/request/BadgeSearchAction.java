/*
 * Searches users page by page. readArgs copies the query, page, limit and search flags from the
 * bundle, and perform passes them with a new AppPreferences to one UserSearchSync run through
 * ValidationTaskRunner. afterSync then copies the sync's lastModified into the bundle, and the
 * status is written last. The returned bundle is the one passed in, now holding arg:status and
 * possibly arg:prize_identifier.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.sync.requests.UserSearchSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class BadgeSearchAction extends BaseTask {

	public String query;
	public int page;
	public boolean getBadges;
	public boolean usernameMustStartWithQuery;
	public boolean sortByUsername;
	public boolean insertInList;
	public int limit;

	public BadgeSearchAction(Context context, Bundle bundle) {
		super(context, bundle);

		// Gives page a value before any arguments are read; readArgs also falls back to 1 when
		// arg:page is absent.
		this.page = 1;
	}

	@Override
	public void readArgs(Bundle bundle) {
		query = bundle.getString("arg:query");
		page = bundle.getInt("arg:page", 1);
		getBadges = bundle.getBoolean("arg:get_badges", false);
		usernameMustStartWithQuery = bundle.getBoolean("arg:username_must_start_with_query", false);
		sortByUsername = bundle.getBoolean("arg:sort_by_username", false);
		insertInList = bundle.getBoolean("arg:insert_in_list", true);
		// When keys are missing, insert_in_list becomes true, limit becomes 25 and the other flags
		// become false; a missing query stays null.
		limit = bundle.getInt("arg:limit", 25);
	}

	@Override
	public Object perform() {
		int status;
		final UserSearchSync userSearchSync = new UserSearchSync(context,
				new AppPreferences(context),
				query,
				page,
				getBadges,
				usernameMustStartWithQuery,
				sortByUsername,
				insertInList,
				limit);

		status = new ValidationTaskRunner(context, new Task[]{userSearchSync}, bundle, null)
				.run();

		afterSync(userSearchSync);

		bundle.putInt("arg:status", status);

		return bundle;
	}


	/**
	 * Hands the mascot prize that the search's answer named (kept in lastModified) to the screen,
	 * whose loader callbacks open it from arg:prize_identifier.
	 */
	public void afterSync(UserSearchSync sync) {
		if (sync.lastModified > -1) {
			bundle.putLong("arg:prize_identifier", sync.lastModified);
		}
	}
}
