/*
 * Cursor-backed list fragment whose own Cursor loader callbacks reject every id, while a separate
 * Bundle callback object, prizeLoaderCallbacks, drives the single keywords loader. onCreateLoader
 * builds a KeywordsLoadTask. onLoadFinished strips and handles any prize identifier, passes the
 * result code and data to the fragment's onKeywordsLoaded and destroys the loader.
 * onActivityCreated reattaches a keywords loader that survived recreation. The Bundle callbacks
 * cast this fragment to KeywordAlertsFragment, so they only work when the concrete fragment is
 * that subclass; any other throws ClassCastException.
 */
package app.content.editor;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.action.request.KeywordsLoadTask;
import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.PositionAdapter;
import app.threads.list.KeywordAlertsFragment;

public abstract class CursorLoaderFragment<RV extends RecyclerView, A extends PositionAdapter> extends FlexboxListFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {
    public final LoaderManager.LoaderCallbacks<Bundle> prizeLoaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
            KeywordAlertsFragment fragment = (KeywordAlertsFragment) CursorLoaderFragment.this;
            switch (i) {
                case R.id.loader_get_keywords:
                    return new KeywordsLoadTask(fragment.getContext(), bundle);
                default:
                    throw new IllegalArgumentException("Unknown loader id = " + i);
            }
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            // A prize identifier in the result is handled here and removed from the bundle before
            // the subclass sees the data, so onKeywordsLoaded never receives that key.
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtils.handlePrizeIdentifier(CursorLoaderFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int id = loader.getId();
            int resultCode = ((BaseTask) loader).getResultCode();
            KeywordAlertsFragment fragment = (KeywordAlertsFragment) CursorLoaderFragment.this;
            if (id != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            fragment.onKeywordsLoaded(resultCode, data);
            // Destroying after delivery makes each keywords load one-shot; starting the id again
            // runs a fresh task instead of redelivering the old result.
            CursorLoaderFragment.this.getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            KeywordAlertsFragment fragment = (KeywordAlertsFragment) CursorLoaderFragment.this;
            if (id != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // The reset caused by destroyLoader in onLoadFinished also arrives here; the abandoned
            // check skips destroying a loader the manager has already abandoned.
            if (!loader.isAbandoned()) fragment.getLoaderManager().destroyLoader(id);
        }
    };

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The Cursor callbacks reject every id, so a subclass that starts Cursor loaders with this
        // fragment as callbacks must override all three.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Only the keywords loader is checked; getLoader returns null when it is not running,
            // so a restore with nothing in flight does nothing.
            int[] loaders = new int[]{R.id.loader_get_keywords};
            LoaderManager manager = getLoaderManager();
            for (int loaderId : loaders) {
                Loader<Object> loader = manager.getLoader(loaderId);
                if (loader != null) {
                    onLoaderRestarting();
                    manager.initLoader(loaderId, null, prizeLoaderCallbacks);
                }
            }
        }
    }

    public void onLoaderRestarting() {

    }
}
