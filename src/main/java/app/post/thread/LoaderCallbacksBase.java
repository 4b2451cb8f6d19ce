/*
 * Base class that routes androidx loader callbacks for Bundle-result tasks to per-id hooks that
 * subclasses override. A finished loader is destroyed right after its result is handled, so its id
 * can be reused. The hooks throw IllegalArgumentException for any id a subclass does not claim.
 * restoreLoaders reattaches the callbacks to loaders that survived recreation, using the ids from
 * getLoaderIds.
 */
package app.post.thread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.forum.tasks.base.BaseTask;

public abstract class LoaderCallbacksBase {

    @NonNull
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        @NonNull
        public Loader<Bundle> onCreateLoader(int loaderId,
                                             Bundle args) {
            return onCreateLoaderFor(loaderId, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Bundle> loader,
                                   Bundle args) {
            final int loaderId = loader.getId();
            // Every loader created here is assumed to be a BaseTask. Its result code is read from
            // the task, while the Bundle is the loaded data.
            final BaseTask task = (BaseTask) loader;
            onLoadFinishedFor(
                    loaderId,
                    task,
                    task.getResultCode(),
                    args
            );
            // Destroying after delivery frees the id, so a later getLoader for it returns null and
            // the slot counts as free.
            getLoaderManager().destroyLoader(loaderId);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Bundle> loader) {
            final int loaderId = loader.getId();
            onLoaderResetFor(loaderId, (BaseTask) loader);
            // An abandoned loader is not destroyed again here.
            if (!loader.isAbandoned()) getLoaderManager().destroyLoader(loaderId);
        }
    };

    public abstract int[] getLoaderIds(int offset);

    /**
     * Only loaders already present in the manager are reattached, with null args. Ids with no live
     * loader are skipped and nothing new starts.
     */
    public void restoreLoaders(@Nullable Bundle savedState) {
        if (savedState != null) {
            final int[] loaderIds = getLoaderIds(0);
            final LoaderManager loaderManager = getLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                Loader<?> loader = loaderManager.getLoader(loaderId);
                if (loader != null) {
                   loaderManager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public abstract LoaderManager getLoaderManager();

    /**
     * Default for unknown ids; subclasses handle their own ids and pass the rest here.
     */
    public void onLoadFinishedFor(int loaderId,
                                  BaseTask task,
                                  int result,
                                  Bundle extras) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoaderResetFor(int loaderId,
                                 @SuppressWarnings("unused") BaseTask task) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public BaseTask onCreateLoaderFor(int loaderId,
                                      @SuppressWarnings("unused") Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }
}
