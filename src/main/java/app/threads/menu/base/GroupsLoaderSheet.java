/*
 * Abstract base that runs group loading through a Bundle loader. loaderCallbacks creates a
 * DefaultTask for loader_get_groups. When the task finishes, its result code goes to
 * GroupSelectionBottomSheet.showErrorForState and the loader is destroyed. After recreation,
 * onActivityCreated reattaches the callbacks to a loader that is still running.
 */
package app.threads.menu.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.DefaultTask;
import app.threads.menu.GroupSelectionBottomSheet;

public abstract class GroupsLoaderSheet extends EmptyStateLoaderSheet {
    /**
     * One instance per fragment. It must be the callbacks object passed to initLoader for
     * loader_get_groups, because the other callbacks of this class reject every id.
     */
    public final androidx.loader.app.LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public androidx.loader.content.Loader<Bundle> onCreateLoader(int id, Bundle args) {
            // The cast runs before the id check, so this sheet must be a GroupSelectionBottomSheet
            // for any id.
            Fragment fragment = (GroupSelectionBottomSheet) GroupsLoaderSheet.this;
            if (id != R.id.loader_get_groups) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // The args given to initLoader or restartLoader are handed to the task unchanged.
            return new DefaultTask(fragment.getContext(), args);
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Bundle> loader, Bundle data) {
            int id = loader.getId();
            BaseTask task = (BaseTask) loader;
            int resultCode = task.getResultCode();
            GroupSelectionBottomSheet sheet = (GroupSelectionBottomSheet) GroupsLoaderSheet.this;
            if (id != R.id.loader_get_groups) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            DefaultTask groupsTask = (DefaultTask) task;
            // Only the task's result code is forwarded. The delivered Bundle is not read here.
            sheet.showErrorForState(resultCode);
            // Destroying the finished loader means the result is delivered once, and the next
            // start for this id creates a new task.
            getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Bundle> loader) {
            int id = loader.getId();
            BaseTask task = (BaseTask) loader;
            if (id != R.id.loader_get_groups) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // An abandoned loader is not destroyed again here.
            if (!loader.isAbandoned()) getLoaderManager().destroyLoader(id);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reattach the callbacks to loaders that are still running after recreation
        if (savedInstanceState != null) {
            // Only loader_get_groups is checked. The array form lets more ids share the loop.
            int[] loaders = {R.id.loader_get_groups};
            androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
            for (int l : loaders) {
                androidx.loader.content.Loader<Bundle> loader = loaderManager.getLoader(l);
                // Only a loader that already exists is reattached. initLoader on an existing id
                // reuses that loader, ignores the null args, and swaps in these callbacks.
                if (loader != null) {
                    // Subclasses get the hook before each reattach.
                    onLoaderRestarting();
                    loaderManager.initLoader(l, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Does nothing by default. Subclasses override it to react when a running loader is taken over
     * after recreation.
     */
    public void onLoaderRestarting() {

    }
}
