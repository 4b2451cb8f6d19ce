/*
 * Resolves a destination for an incoming Uri in the background through the support LoaderManager,
 * for an activity that must be a DispatchActivity. A load started with R.id.loader_handle_uri
 * builds a ResolveDestinationTask from its args. When the task finishes, its task id and result
 * bundle go to onUriLoaded and the loader is destroyed. As a BatchBaseActivity it also forwards
 * new intents to Batch. On recreation, onCreate reattaches the callbacks to a surviving loader so
 * the result still reaches the new instance.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;

import app.forum.tasks.ResolveDestinationTask;
import app.forum.tasks.base.BaseTask;
import com.pelnono.apps.android.app.activity.DispatchActivity;
import com.belnerex.pelando.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Creates a loader to resolve a destination from a given Uri.
 */

public abstract class UriLoaderActivity extends BatchBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            final int[] loaderIds = {R.id.loader_handle_uri};
            final LoaderManager manager = getSupportLoaderManager();
            for (final int id : loaderIds) {
                // initLoader with null args reuses the surviving loader, so only the callbacks
                // change; onLoadersRestored runs just before it.
                if (manager.getLoader(id) != null) {
                    onLoadersRestored();
                    manager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(final int id, final Bundle args) {
            // This cast and the one in onLoadFinished throw ClassCastException if any class other
            // than DispatchActivity uses this base.
            final Activity activity = (DispatchActivity) UriLoaderActivity.this;
            if (id != R.id.loader_handle_uri) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            return new ResolveDestinationTask(activity.getBaseContext(), args);
        }

        @Override
        public void onLoadFinished(final Loader<Bundle> loader, final Bundle data) {
            UriLoaderActivity.this.onLoadFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            UriLoaderActivity.this.onLoaderReset(loader);
        }
    };

    /**
     * Checks a reset loader's id (its reset comes from the destroy in onLoadFinished).
     */
    private void onLoaderReset(Loader<Bundle> loader) {
        final int id = loader.getId();
        if (id != R.id.loader_handle_uri) {
            throw new IllegalArgumentException("Unknown loader id = " + id);
        }
    }

    /**
     * Handles the result of the loader.
     */
    private void onLoadFinished(Loader<Bundle> loader, Bundle data) {
        final int id = loader.getId();
        final int task_id = ((BaseTask) loader).getTaskId();
        final DispatchActivity activity = (DispatchActivity) this;
        if (id != R.id.loader_handle_uri) {
            throw new IllegalArgumentException("Unknown loader id = " + id);
        }

        // If onUriLoaded throws, the loader is not destroyed.
        activity.onUriLoaded(task_id, data);
        getSupportLoaderManager().destroyLoader(id);
    }

    public void onLoadersRestored() {

    }

}
