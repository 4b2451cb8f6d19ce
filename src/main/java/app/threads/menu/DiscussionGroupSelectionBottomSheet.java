/*
 * A group picker for section id 2 that uses an AllGroupsAdapter and logs its own analytics screen
 * name on resume.
 */
package app.threads.menu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.PepperGroup;

import app.common.coroutine.AnalyticsEvents;
import app.di.providers.AppUtils;
import adapters.AllGroupsAdapter;
import adapters.GroupsAdapter;

public class DiscussionGroupSelectionBottomSheet extends GroupSelectionBottomSheet<GroupsAdapter> {
	
	/**
	 * Returns null and reports an error instead of showing when the manager has already saved
	 * state.
	 */
	public static DiscussionGroupSelectionBottomSheet showForGroup(FragmentManager content, PepperGroup currentGroup) {
		DiscussionGroupSelectionBottomSheet bs = null;
		if (content.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
		} else {
			bs = new DiscussionGroupSelectionBottomSheet();
			Bundle b = new Bundle(2);
			b.putParcelable("arg:group", currentGroup);
			b.putLong("arg:section", 2L);
			bs.setArguments(b);
			bs.show(content, "DiscussionGroupSelectionBottomSheet");
		}
		return bs;
	}
	
	@NonNull
	@Override
	public GroupsAdapter createAdapter() {
		// Receives the group that the base onCreate read from the arguments, so it must not be
		// called before onCreate.
		return new AllGroupsAdapter(getContext(), null, this, Glide.with(this), group);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsEvents.logCurrentScreen(requireActivity(), "discussions_groups");
	}
	
}
