/*
 * A base bottom sheet that lists the groups of one section from a local content query and reports
 * the chosen group to the hosting activity. onCreate reads the current group and section from the
 * arguments. onActivityCreated creates the adapter and starts the query loader, whose cursor is
 * swapped into the adapter. If the first result is empty, a second loader is started once to
 * obtain groups, and an empty result after that shows an error text. The doFirstRequest flag is
 * kept across state saves so the extra loader is started at most once per sheet.
 */
package app.threads.menu;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.database.ContentCursorLoader;
import adapters.GroupsAdapter;
import app.thread.viewholders.GroupItem;
import app.threads.menu.base.GroupsLoaderSheet;

/**
 * Subclasses provide the adapter through createAdapter. Selection callbacks reach this class
 * because it is the adapter's GroupsListener.
 */
public abstract class GroupSelectionBottomSheet<A extends GroupsAdapter> extends GroupsLoaderSheet implements GroupsAdapter.GroupsListener {
	public TextView emptyText;
	public A adapter;
	public OnGroupSelectedListener listener;
	public StringBuilder queryBuilder;
	public PepperGroup group;
	public long sectionId;
	
	/**
	 * True until the first query result arrives. It is restored from saved state so recreation
	 * does not trigger the extra loader again.
	 */
	public boolean doFirstRequest = true;
	public BottomSheetBehavior behavior;
	
	/**
	 * Selects rows of the groups table whose list id equals a key built from the section argument,
	 * ordered by title. Any other loader id throws.
	 */
	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(final int loaderId, Bundle args) {
		switch (loaderId) {
			case R.id.loader_query_groups:
				final String selection = "group_lists_list_id = ?";
				// queryBuilder is the reusable buffer created in onCreate. The section falls back
				// to 1 when the argument is missing.
				final String[] selectionArgs = {app.messaging.query.ThreadQueries.buildUserKey(queryBuilder, args.getLong("arg:section", 1L))};
				return new ContentCursorLoader(getContext(), ActivitiesUri.groupsUri,
						new String[]{"groups_id", "groups_title", "groups_default", "groups_section_deals",
						"groups_section_discussions", "groups_thread_count", "groupsicon_list_url"},
						selection, selectionArgs, "groups_title COLLATE UNICODE ASC");
			default:
				throw new IllegalArgumentException("Unknown loader id: " + loaderId);
		}
	}
	
	/**
	 * Results from loaders this class does not own are passed to the base class.
	 */
	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case R.id.loader_query_groups:
				onGroupsLoaded(data);
				break;
			default:
				super.onLoadFinished(loader, data);
				break;
		}
	}
	
	/**
	 * Removing the cursor keeps the adapter from reading a cursor the loader is about to close.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch (loader.getId()) {
			case R.id.loader_query_groups:
				adapter.swapCursor(null);
				break;
			default:
				super.onLoaderReset(loader);
				break;
		}
	}
	
	/**
	 * When no listener is attached, nothing is logged or reported, but the sheet is still
	 * dismissed.
	 */
	@Override
	public void onGroupClick(View v, GroupItem item) {
		if (listener != null) {
			final Context context = requireContext();
			long gid = item.id;
			Bundle bundle = new Bundle(1);
			AnalyticsEvents.putGroupId(bundle, gid);
			AnalyticsEvents.logEvent(context, "filter_group_list", bundle);
			listener.onGroupSelected(PepperGroup.create(item.id, item.title, item.isDefault, item.sectionDeals, item.sectionDiscussions));
		}
		dismiss();
	}
	
	/**
	 * Example: if the first delivery has 0 rows, doFirstRequest becomes false and the get-groups
	 * loader starts. If a later delivery also has 0 rows, emptyText shows the unknown error. If
	 * the first delivery has rows, only the flag is cleared.
	 */
	public final void onGroupsLoaded(Cursor data) {
		final boolean empty = data == null || data.getCount() == 0;
		adapter.swapCursor(data);
		if (doFirstRequest) {
			doFirstRequest = false;
			if (empty) {
				Bundle b = new Bundle(1);
				b.putLong("arg:section", sectionId);
				getLoaderManager().initLoader(R.id.loader_get_groups, b, loaderCallbacks);
			}
		} else if (empty) {
			emptyText.setText(R.string.empty_unknown_error);
		}
	}
	
	/**
	 * States 1 and 2 leave the text unchanged; every other value shows the unknown error.
	 */
	public final void showErrorForState(int state) {
		switch (state) {
			default:
				emptyText.setText(R.string.empty_unknown_error);
				break;
			case 1:
			case 2:
				break;
		}
	}
	
	/**
	 * The listener is set only when the activity implements OnGroupSelectedListener; otherwise
	 * clicks just dismiss the sheet.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		FragmentActivity activity = getActivity();
		if (activity instanceof OnGroupSelectedListener) {
			listener = (OnGroupSelectedListener) activity;
		}
		// The bottom sheet view is looked up inside the dialog, so the dialog must already exist
		// at this point.
		View view = getDialog().findViewById(com.batch.android.R.id.design_bottom_sheet);
		behavior = BottomSheetBehavior.from(view);
	
		adapter = createAdapter();
		setSheetAdapter(adapter);
		// Restored before the loader starts, so a reloaded cursor does not repeat the
		// first-request handling.
		if (savedInstanceState != null) {
			doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", true);
		}
		Bundle b = new Bundle(1);
		b.putLong("arg:section", sectionId);
		getLoaderManager().initLoader(R.id.loader_query_groups, b, this);
	}
	
	/**
	 * The group and section must be read here, before onActivityCreated uses them to create the
	 * adapter and loader. Missing arguments would fail at this point.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryBuilder = new StringBuilder();
		Bundle arguments = getArguments();
		group = arguments.getParcelable("arg:group");
		sectionId = arguments.getLong("arg:section");
	}
	
	public abstract @NonNull A createAdapter();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_selection_bottom_sheet, container, false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved together with the base state so the flag survives recreation.
		outState.putBoolean("state:do_first_request", doFirstRequest);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyText = view.findViewById(R.id.empty_text);
	}
	
	public interface OnGroupSelectedListener {
		
		void onGroupSelected(PepperGroup group);
	}
	
}
