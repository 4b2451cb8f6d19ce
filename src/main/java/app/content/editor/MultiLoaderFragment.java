/*
 * Generalises the Bundle-loader pattern for list fragments that run several loaders. Subclasses
 * supply createLoader, onLoaderFinished, onLoaderReset and getLoaderIds, and the shared
 * loaderCallbacks object routes each event to them by id. Finished loaders have any prize
 * identifier handled and stripped from their data, are passed on with the BaseTask result code,
 * then destroyed. onActivityCreated reattaches surviving loaders listed by getLoaderIds, and
 * destroyAllLoaders tears down those still present.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.PositionAdapter;

public abstract class MultiLoaderFragment<RV extends RecyclerView, A extends PositionAdapter> extends CursorLoaderListFragment<RV, A> {
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
            return MultiLoaderFragment.this.createLoader(i, bundle);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtils.handlePrizeIdentifier(MultiLoaderFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int id = loader.getId();
            MultiLoaderFragment.this.onLoaderFinished(id, (BaseTask) loader, ((BaseTask) loader).getResultCode(), data);
            // Destroying after the hook makes each run one-shot; the destroy also produces an
            // onLoaderReset for a loader that delivered data, so the subclass reset hook must
            // accept every id it finishes.
            MultiLoaderFragment.this.getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            MultiLoaderFragment.this.onLoaderReset(id, (BaseTask) loader);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            int[] loaders = getLoaderIds(0);
            LoaderManager manager = getLoaderManager();
            for (int loaderId : loaders) {
                Loader<Object> loader = manager.getLoader(loaderId);
                if (loader != null) {
                    onLoaderRestarting();
                    manager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Only ids from getLoaderIds(0) are checked, and absent ones are skipped; with the base empty
     * array this does nothing.
     */
    public void destroyAllLoaders(LoaderManager lm) {
        for (int id : getLoaderIds(0)) {
            Loader<Object> loader = lm.getLoader(id);
            if (loader != null) {
                lm.destroyLoader(id);
            }
        }
    }

    /**
     * Returns an array of length mask filled with zeros; every caller here passes 0, so the base
     * version is empty and subclasses override it with their loader ids.
     */
    public int[] getLoaderIds(int mask) {
        return new int[mask];
    }

    public void onLoaderFinished(int id, BaseTask loader, int resultCode, Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderReset(int id, BaseTask loader) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public BaseTask createLoader(int i, Bundle bundle) {
        throw new IllegalArgumentException("Unknown loader id = " + i);
    }

    public void onLoaderRestarting() {

    }
}
