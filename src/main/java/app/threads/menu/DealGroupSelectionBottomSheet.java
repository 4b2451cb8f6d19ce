/*
 * A group picker for section id 1 that can also show a one-time tutorial card. Whether the card
 * appears depends on a stored preference that is flipped off when the card is dismissed.
 */
package app.threads.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.PepperGroup;

import app.common.coroutine.AnalyticsEvents;
import app.preferences.ApplicationPreferences;
import app.di.providers.AppUtils;
import adapters.GroupCountryCursorAdapter;
import adapters.GroupsAdapter;
import app.feed.delegates.GroupsTutorialDelegate;
import app.main.client.core.ui.list.holders.GroupsTutorialHolder;

public class DealGroupSelectionBottomSheet extends GroupSelectionBottomSheet<GroupsAdapter> implements GroupsTutorialDelegate.Listener {
	
	/**
	 * Created in createAdapter and reused in onGroupsTutorialDismissed, so the dismissal callback
	 * relies on createAdapter having run first.
	 */
	public ApplicationPreferences preferencesProvider;
	/**
	 * Null whenever the tutorial card is not part of the list.
	 */
	public GroupsTutorialDelegate tutorial;
	
	/**
	 * Returns null and reports an error if the manager has already saved state. Section 1 is
	 * passed on to the base sheet's loader query.
	 */
	public static DealGroupSelectionBottomSheet showForGroup(FragmentManager content, PepperGroup currentGroup) {
		DealGroupSelectionBottomSheet bs = null;
		if (content.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
		} else {
			bs = new DealGroupSelectionBottomSheet();
			Bundle b = new Bundle(2);
			b.putParcelable("arg:group", currentGroup);
			b.putLong("arg:section", 1L);
			bs.setArguments(b);
			bs.show(content, "DealGroupSelectionBottomSheet");
		}
		return bs;
	}
	
	@NonNull
	@Override
	public GroupsAdapter createAdapter() {
		// The group field read here is set in the base onCreate, which runs before
		// onActivityCreated calls this method.
		final Context context = getContext();
		GroupCountryCursorAdapter adapter = new GroupCountryCursorAdapter(context, null, this, Glide.with(this), group);
		preferencesProvider = new ApplicationPreferences(context);
		// The preference defaults to true, so the card is attached until a dismissal stores false.
		if (preferencesProvider.preferences.getBoolean("show_my_group_selection_tutorial", true)) {
			tutorial = new GroupsTutorialDelegate(this);
			adapter.setTutorial(tutorial);
		}
		return adapter;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsEvents.logCurrentScreen(requireActivity(), "main_list_group_selector");
	}

	/** The card is not shown again once dismissed. */
	@Override
	public void onGroupsTutorialDismissed(View view, GroupsTutorialHolder holder) {
		// Storing false keeps future adapters from attaching the card. Clearing the field and the
		// adapter's tutorial removes the card from the list that is on screen now.
		preferencesProvider.preferences.edit().putBoolean("show_my_group_selection_tutorial", false).apply();
		tutorial = null;
		adapter.setTutorial(null);
	}
	
}
