/*
 * Adapter for the full group list: it reports two header rows to GroupsAdapter, returns the
 * dedicated all-groups view type for position 1, and leaves every other position's view type to
 * the parent's logic.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import com.bumptech.glide.RequestManager;

public class AllGroupsAdapter extends GroupsAdapter {

	public AllGroupsAdapter(Context context, Cursor cursor, GroupsAdapter.GroupsListener listener, RequestManager requestManager,
	                        PepperGroup userJoinedGroup) {
		super(context, null, listener, requestManager, 2L, userJoinedGroup);
	}

	@Override
	public int getGroupHeaderCount() {
		return 2;
	}

	@Override
	public int getBaseItemViewType(final int position) {
		if (position != 1) {
			return super.getBaseItemViewType(position);
		}
		return R.id.view_type_groups_all;
	}
}
