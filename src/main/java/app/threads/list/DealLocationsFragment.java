/*
 * Location picker screen that shows a location tree in a RecyclerView and returns the chosen
 * location ids to its host activity. The preselected ids come from the arguments on first launch
 * and from saved state after recreation. The location query loader starts once the activity is
 * created. When the validate menu item is tapped, the selection is flattened into a long array and
 * a count, and both go back as the activity result. The same flattening runs in
 * onSaveInstanceState, so the selection survives recreation.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.content.editor.LocationLoaderFragment;
import adapters.LocationAdapter;
import app.domain.model.JsonPayload;
import app.ui.decoration.LocationSeparatorDecoration;
import app.util.ScreenArgs;

public class DealLocationsFragment extends LocationLoaderFragment<RecyclerView, LocationAdapter> {

  /**
   * Saved under "state:first_request" and restored with it; a fresh screen always starts with
   * true.
   */
  public boolean shouldReloadLocations;

  @Override public JsonPayload.Builder getInformation() {
    return ScreenArgs.informationOf("screen_name", "deal_locations");
  }

  @Override public EmptyView.Type getCurrentType() {
    return EmptyView.Type.UNKNOWN_ERROR;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Passes no args; on recreation initLoader reattaches to the existing query loader instead of
    // starting a new query.
    getLoaderManager().initLoader(R.id.loader_query_locations, null, loaderCallbacks);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    pageAdapter = new LocationAdapter();
    // A fresh screen takes its preselected ids from the arguments and sets shouldReloadLocations. After
    // recreation, both come from the state written in onSaveInstanceState.
    if (savedInstanceState == null) {
      Bundle args = getArguments();
      // getArguments() must be non-null; a missing "arg:location_ids" leaves selectedIds null,
      // meaning nothing is preselected.
      pageAdapter.selectedIds = args.getLongArray("arg:location_ids");
      shouldReloadLocations = true;
    } else {
      pageAdapter.selectedIds =
          savedInstanceState.getLongArray("state:location_ids");
      shouldReloadLocations = savedInstanceState.getBoolean("state:first_request");
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Reuses an existing menu resource; onOptionsItemSelected handles only its R.id.menu_validate
    // item and passes every other item to the parent.
    inflater.inflate(R.menu.fragment_edit_user_profile, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_validate) {
      // The host must be a LocationSelectionActivity. The selection is read from that activity's
      // locationFragment adapter, not directly from this fragment's pageAdapter.
      LocationSelectionActivity activity = (LocationSelectionActivity) getActivity();
      if (activity != null) {
        Intent data = new Intent();
        PepperLocation treeSelectionRoot = activity.locationFragment.pageAdapter.selectedLocation;
        long[] selectedLocationIds;
        if (treeSelectionRoot != null) {
          // The array is sized from getSelectedIdCount() and then filled from offset 0, so it
          // holds exactly the ids the tree reports as selected.
          selectedLocationIds = new long[treeSelectionRoot.getSelectedIdCount()];
          treeSelectionRoot.fillSelectedIds(selectedLocationIds, 0);
        } else {
          // With no selected root, the ids extra is null and the count extra below is 0.
          selectedLocationIds = null;
        }
        data.putExtra("com.belnerex.pelando.extra:location_ids", selectedLocationIds);
        PepperLocation countRoot = activity.locationFragment.pageAdapter.selectedLocation;
        data.putExtra("com.belnerex.pelando.extra:location_count", countRoot != null ? countRoot.getSelectedCount() : 0);
        // The result is always RESULT_OK, even with an empty selection; the caller sees the null
        // ids and the 0 count instead.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Repeats the flattening from onOptionsItemSelected, but on this fragment's own adapter;
    // onCreate reads these two keys back.
    PepperLocation root = pageAdapter.selectedLocation;
    long[] selectedIds;
    if (root != null) {
      selectedIds = new long[root.getSelectedIdCount()];
      root.fillSelectedIds(selectedIds, 0);
    } else {
      selectedIds = null;
    }
    outState.putLongArray("state:location_ids", selectedIds);
    outState.putBoolean("state:first_request", shouldReloadLocations);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter already exists from onCreate, so it can be attached as soon as the view exists,
    // before any load result arrives.
    setPageAdapter(pageAdapter);
    recyclerView.addItemDecoration(new LocationSeparatorDecoration(getContext()));
  }

  /**
   * Paging callbacks do nothing here; scrolling never asks for another page.
   */
  @Override public void onPageIndexChanged(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount) {

  }

  @Override public void onLoadNextPage(RecyclerView recyclerView) {

  }
}
