/*
 * Generic loader host for tab activities that run several background tasks by id. The shared
 * callbacks delegate to overridable hooks: onCreateTask builds a task, onLoadFinished(id, task,
 * taskId, data) takes the result, and onLoaderReset(id, task) handles resets. Each default hook
 * throws IllegalArgumentException, so a subclass must override each one for every id it starts. A
 * finished loader is destroyed right after its hook returns, and createLoaderIds lists the ids to
 * reattach after recreation.
 */
package app.ui.base;

import android.os.Bundle;

import app.forum.tasks.base.BaseTask;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Has methods to handle when a Loader is created, and when a load is finished.
 */
public abstract class MultiLoaderActivity extends TabLayoutActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The default createLoaderIds(0) yields an empty array, so nothing is reattached
            // unless a subclass overrides it with its own ids.
            final int[] loaderIds = this.createLoaderIds(0);
            final LoaderManager supportLoaderManager = getSupportLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int id = loaderIds[i];
                if (supportLoaderManager.getLoader(id) != null) {
                    onLoadersRestored();
                    // onLoadersRestored fires once for each surviving id, before its callbacks are
                    // reattached.
                    supportLoaderManager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

    public int[] createLoaderIds(int length) {
        // Returns an array of zeros with the given length.
        return new int[length];
    }

    public void onLoadersRestored() {

    }

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        public Loader<Bundle> onCreateLoader(final int id, final Bundle args) {
            return MultiLoaderActivity.this.onCreateTask(id, args);
        }

        public void onLoadFinished(final Loader<Bundle> loader, final Bundle data) {
            MultiLoaderActivity.this.onLoadFinished(loader, data);
        }

        public void onLoaderReset(Loader<Bundle> loader) {
            MultiLoaderActivity.this.onLoaderReset(loader);
        }

    };

    /**
     * Creates a new task for the given id.
     */
    public BaseTask onCreateTask(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    /**
     * Handles the result of the task.
     */
    private void onLoadFinished(Loader<Bundle> loader, Bundle data) {
        final int id = loader.getId();
        final BaseTask baseLoader = (BaseTask) loader;
        final int task_id = baseLoader.getTaskId();
        // If the hook throws, destroyLoader is skipped and the loader stays registered.
        onLoadFinished(id, baseLoader, task_id, data);
        getSupportLoaderManager().destroyLoader(id);
    }

    public void onLoadFinished(int id, BaseTask baseLoader, int task_id, Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    /**
     * Hands on a reset loader (its reset comes from the destroy in onLoadFinished).
     */
    private void onLoaderReset(Loader<Bundle> loader) {
        final int id = loader.getId();
        onLoaderReset(id, (BaseTask) loader);
    }

    public void onLoaderReset(int id, BaseTask loader) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

}
