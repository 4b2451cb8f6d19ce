/*
 * Routes LoaderManager callbacks for BaseTask loaders to overridable methods keyed by loader id,
 * and reattaches loaders that survive recreation. Each finished load hands the task and its
 * getCount() to onLoadFinished, after which the loader is destroyed. Subclasses override the id
 * methods for their ids and createLoaderIds to list the ids to reattach.
 */
package app.loader.fragment;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.forum.tasks.base.BaseTask;

import app.util.ScreenArgs;

public abstract class LoaderEmptyViewFragment extends EmptyViewFragment {
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(Loader loader, Bundle args) {
            final int loaderId = loader.getId();
            final BaseTask task = (BaseTask) loader;
            LoaderEmptyViewFragment.this.onLoadFinished(loaderId, task, task.getCount(), args);
            // Destroyed after each result, so a later initLoader with the same id starts a fresh
            // load.
            getLoaderManager().destroyLoader(loaderId);
        }

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return LoaderEmptyViewFragment.this.onCreateLoader(id, args);
        }

        @Override
        public void onLoaderReset(Loader loader) {
            final int loaderId = loader.getId();
            LoaderEmptyViewFragment.this.onLoaderReset(loaderId, (BaseTask) loader);
        }
    };

    /**
     * Returns viewId zeros, so createLoaderIds(3) gives {0, 0, 0}. onActivityCreated passes 0, so
     * by default no loader is reattached.
     */
    public int[] createLoaderIds(int viewId) {
        return new int[viewId];
    }

    /**
     * The defaults throw for every id, so a subclass must override each callback for the ids it
     * starts.
     */
    public void onLoadFinished(int loaderId, BaseTask task, int size, Bundle args) {
        throw new IllegalArgumentException(ScreenArgs.concatInt("Unknown loader id = ", loaderId));
    }

    public void onLoaderReset(int loaderId, BaseTask task) {
        throw new IllegalArgumentException(ScreenArgs.concatInt("Unknown loader id = ", loaderId));
    }

    public BaseTask onCreateLoader(int id, Bundle args) {
        throw new IllegalArgumentException(ScreenArgs.concatInt("Unknown loader id = ", id));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            int[] loaderIds = createLoaderIds(0);
            LoaderManager lm = getLoaderManager();
            for (int loaderID : loaderIds) {
                final Loader loader = lm.getLoader(loaderID);
                // Reattach callbacks to loaders that survived the recreation
                if (loader != null) {
                    onBeforeLoaderRestart();
                    lm.initLoader(loaderID, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Hook run just before each reattaching initLoader.
     */
    public void onBeforeLoaderRestart(){

    }
}
