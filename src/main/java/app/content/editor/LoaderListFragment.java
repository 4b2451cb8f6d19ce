package app.content.editor;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.CursorListAdapter;
import app.util.ScreenArgs;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * List fragment whose content is supplied by loaders (e.g. into a {@link RecyclerView}).
 */
@SuppressWarnings("nullness")
public abstract class LoaderListFragment<RV extends RecyclerView, A extends CursorListAdapter> extends BaseSwipeRefreshFragment<RV, A> {

    /**
     * Callbacks for loading a content list.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle response) {
            // The prize identifier is handled here and then removed, so onLoaderFinished never
            // sees that key in the bundle it gets.
            if (response.containsKey("arg:prize_identifier")) {
                CoroutineUtils.handlePrizeIdentifier(LoaderListFragment.this, response.getLong(
                        "arg:prize_identifier"));

                response.remove("arg:prize_identifier");
            }

            int loaderId = loader.getId();
            // The cast holds only for loaders built by createLoader, which returns a BaseTask; any
            // other loader under these callbacks throws ClassCastException.
            BaseTask task = (BaseTask) loader;

            LoaderListFragment.this.onLoaderFinished(loaderId, task, task.getCount(), response);
            // Destroyed right after delivery, so on a later restore getLoader finds nothing under
            // this id and onActivityCreated does not reconnect it.
            LoaderListFragment.this.getLoaderManager().destroyLoader(loaderId);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return createLoader(id, args);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int loaderId = loader.getId();

            LoaderListFragment.this.onLoaderReset(loaderId, (BaseTask) loader);
            // Reset loaders are destroyed the same way, so a reset loader is never reconnected on
            // restore. A loader that the manager is destroying (and so reset) is abandoned already.
            if (!loader.isAbandoned()) LoaderListFragment.this.getLoaderManager().destroyLoader(loaderId);
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on restore: loaders the manager still holds under the ids from createLoaderIds are
        // hooked back up to these callbacks.
        if (savedInstanceState != null) {
            // The default createLoaderIds(0) gives an empty array, so nothing is reconnected
            // unless a subclass overrides it.
            int[] loaderIds = createLoaderIds(0);
            LoaderManager loaderManager = getLoaderManager();

            for (int loaderId : loaderIds) {
                if (loaderManager.getLoader(loaderId) != null) {
                    // Runs once for each surviving loader, before that loader is reconnected.
                    onLoaderRestored();
                    loaderManager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Returns the ids of the loaders to reconnect after a restore.
     * @param sequenceIndex Length of the returned array.
     * @return A new array of the given length.
     */
    public int[] createLoaderIds(final int sequenceIndex) {
        return new int[sequenceIndex];
    }

    /**
     * Called when a loader has finished loading. The default throws for an unknown id.
     * @param loaderId Loader ID.
     * @param dataLoader Data loader.
     * @param resultCount Number of obtained results.
     * @param response Result bundle.
     */
    public void onLoaderFinished(final int loaderId, final BaseTask dataLoader,
                                 final int resultCount, final Bundle response) {
        // Subclasses must handle every id they create; the default throws IllegalArgumentException
        // for any id.
        throw new IllegalArgumentException(ScreenArgs.buildMessage("Unknown loader id = ", loaderId));
    }

    /**
     * Called when a loader is reset. The default throws for an unknown id.
     * @param loaderId Loader ID.
     * @param dataLoader Data loader.
     */
    public void onLoaderReset(final int loaderId, final BaseTask dataLoader) {
        throw new IllegalArgumentException(ScreenArgs.buildMessage("Unknown loader id = ", loaderId));
    }

    /**
     * Builds the data loader based on the given loader identificator.
     * @param loaderId Loader ID.
     * @param args Data loader arguments.
     * @return A new instance of the loader data.
     */
    public BaseTask createLoader(final int loaderId, final Bundle args) {
        // Every loader id a subclass starts needs an override here, or starting it throws.
        throw new IllegalArgumentException(ScreenArgs.buildMessage("Unknown loader id = ", loaderId));
    }

    /**
     * Called before a loader that survived a restore is reconnected.
     */
    public void onLoaderRestored() {

    }
}
