/*
 * List fragment whose Bundle loaders fetch and then query deal locations, chaining the two loaders
 * and filling a LocationAdapter with the result. loader_get_locations runs a LocationLoadTask and,
 * on result code 1 or 2, starts loader_query_locations. That LocationQueryTask rebuilds the
 * adapter's list and selection from the returned location on code 1, may restart the get loader
 * through the fragment's shouldReloadLocations flag on code 2, and sends any other code to
 * ErrorDisplay. Every finished loader is destroyed, and onActivityCreated reattaches either loader
 * still held after recreation. The callbacks cast this fragment to DealLocationsFragment and its
 * adapter to LocationAdapter.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.belnerex.pelando.R;

import adapters.LocationAdapter;
import app.action.request.LocationLoadTask;
import app.action.request.LocationQueryTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.PositionAdapter;
import app.threads.list.DealLocationsFragment;

public abstract class LocationLoaderFragment<RV extends RecyclerView, A extends PositionAdapter> extends LinearListFragment<RV, A> {
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
            DealLocationsFragment fragment = (DealLocationsFragment) LocationLoaderFragment.this;
            BaseTask task;
            if (i != R.id.loader_get_locations) {
                if (i != R.id.loader_query_locations) {
                    throw new IllegalArgumentException("Unknown loader id = " + i);
                }
                // Any id other than the two location loaders fails here before a task is built.
                task = new LocationQueryTask(fragment.getContext(), bundle);
            } else {
                task = new LocationLoadTask(fragment.getContext(), bundle);
            }
            return task;
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            // The prize identifier is consumed and removed first, so the location handling below
            // never sees that key.
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtils.handlePrizeIdentifier(LocationLoaderFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int id = loader.getId();
            int resultCode = ((BaseTask) loader).getResultCode();
            DealLocationsFragment fragment = (DealLocationsFragment) LocationLoaderFragment.this;
            if (id != R.id.loader_get_locations) {
                if (id != R.id.loader_query_locations) {
                    throw new IllegalArgumentException("Unknown loader id = " + id);
                }
                if (resultCode != 1) {
                    if (resultCode != 2) {
                        ErrorDisplay.handleFragmentError(fragment, resultCode, data, fragment.getDestination());
                    } else if (fragment.shouldReloadLocations) {
                        fragment.shouldReloadLocations = false;
                        fragment.getLoaderManager().initLoader(R.id.loader_get_locations, null, fragment.loaderCallbacks);
                    }
                } else {
                    LocationAdapter adapter = (LocationAdapter) fragment.pageAdapter;
                    // The list is cleared before refilling so entries from an earlier query do not
                    // remain; when no location comes back the adapter ends up empty but is still
                    // notified.
                    adapter.selectedLocation = data.getParcelable("arg:location");
                    adapter.locations.clear();
                    PepperLocation location = adapter.selectedLocation;
                    if (location != null) {
                        location.collectInto(adapter.locations);
                        PepperLocation current = adapter.selectedLocation;
                        if (current != null) {
                            long[] selectedIds = adapter.selectedIds;
                            // Stored ids take precedence: every location is first deselected and
                            // then each stored id is marked, e.g. selectedIds {4, 9} ends with 4
                            // and 9 selected; with no stored ids everything stays deselected.
                            if (selectedIds != null && selectedIds.length != 0) {
                                current.setAllSelected(false);
                                for (long selectedId : selectedIds) {
                                    current.setSelected(selectedId, true);
                                }
                            } else {
                                adapter.selectedLocation.setAllSelected(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode != 1 && resultCode != 2) {
                ErrorDisplay.handleFragmentError(fragment, resultCode, data, fragment.getDestination());
            } else {
                // Result codes 1 and 2 from the get loader both lead to the query loader, which
                // receives a null bundle.
                fragment.getLoaderManager().initLoader(R.id.loader_query_locations, null, fragment.loaderCallbacks);
            }
            // Destroying here also covers the error branches, so a later initLoader with the same
            // id runs a new task instead of redelivering this result.
            LocationLoaderFragment.this.getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            DealLocationsFragment fragment = (DealLocationsFragment) LocationLoaderFragment.this;
            if (id != R.id.loader_get_locations && id != R.id.loader_query_locations) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // The reset caused by the destroy above also arrives here; an abandoned loader is not
            // destroyed again.
            if (!loader.isAbandoned()) LocationLoaderFragment.this.getLoaderManager().destroyLoader(id);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Only the first two slots hold loader ids, the rest stay 0
            int[] loaders = new int[38];
            // The query loader is listed before the get loader, so when both survived the query is
            // reattached first.
            loaders[0] = R.id.loader_query_locations;
            loaders[1] = R.id.loader_get_locations;
            LoaderManager manager = getLoaderManager();
            for (int loaderId : loaders) {
                Loader<Object> loader = manager.getLoader(loaderId);
                if (loader != null) {
                    // Hook for subclasses, called just before each surviving loader is
                    // reconnected.
                    onLoaderRestarting();
                    manager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    public void onLoaderRestarting() {

    }
}
