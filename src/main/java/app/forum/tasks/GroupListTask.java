/*
 * Configures a group-list loader whose selection and arguments depend on the thread type in the
 * extras. Every variant filters on group_lists_list_id with a key built from the thread type.
 * Types 1 and 2 also require their deal or voucher flag to equal 1.
 */
package app.forum.tasks;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ActivitiesUri;
import app.database.loader.AbstractQueryLoader;
import app.messaging.query.ThreadQueries;

public class GroupListTask extends AbstractQueryLoader {

	public GroupListTask(Context context, Bundle extras) {
		super(
			context,
			ActivitiesUri.groupListsUri,
			new String[] {
				"groups_id",
				"groups_title",
				"groups_default",
				"groups_section_deals",
				"groups_section_discussions",
				"groups_thread_count",
				"groupsicon_list_url"
			},
			"group_lists_list_id = ?",
			null,
			"groups_title COLLATE UNICODE ASC"
		);

		// Defaults to 1 when the extra is absent, so the deal filter applies.
		long threadTypeId = extras.getLong("arg:thread_type_id", 1L);

		String userKey = ThreadQueries.buildUserKeyWith(new StringBuilder(), 2, threadTypeId, -1);

		if (threadTypeId == 3L) {
			selectionArgs = new String[] { userKey };
		} else {
			if (threadTypeId == 1L) {
				selection = new StringBuilder().append(selection).append(" AND groups_thread_type_deal = ?").toString();
			} else if (threadTypeId == 2L) {
				selection = new StringBuilder().append(selection).append(" AND groups_thread_type_voucher = ?").toString();
			}

			// Type 3 and unknown types pass only the key. For example, type 2 appends " AND
			// groups_thread_type_voucher = ?" and passes the key and "1".
			selectionArgs = threadTypeId == 1L || threadTypeId == 2L ? new String[] { userKey, "1" } : new String[] { userKey };
		}
	}
}
