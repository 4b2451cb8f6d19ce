/*
 * Runs two background tasks through the support LoaderManager for the main screen, a configuration
 * sync and a notification-clearing task, chosen by loader id. The activity must be a MainActivity,
 * because onCreateLoader casts to it to get the context. Finished loaders are checked against the
 * two ids and destroyed without their result bundle being used. Any other id throws
 * IllegalArgumentException in every callback. On recreation, onCreate reattaches the callbacks to
 * whichever of the two loaders survived.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;

import app.action.request.ConfigSyncTask;
import app.forum.tasks.ClearNotificationsTask;
import app.forum.tasks.base.BaseTask;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.belnerex.pelando.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class ConfigLoaderActivity extends FabTabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Each surviving loader triggers onLoadersRestored separately, so the hook can run
            // twice when both loaders are alive.
            final int[] loaderIds = {R.id.loader_get_configuration, R.id.loader_clear_database_data};
            final LoaderManager manager = getSupportLoaderManager();
            for (final int id : loaderIds) {
                if (manager.getLoader(id) != null) {
                    onLoadersRestored();
                    // Null args are enough here because initLoader reuses an existing loader
                    // instead of calling onCreateLoader.
                    manager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(final int id, final Bundle args) {
            final Context context = ((MainActivity) ConfigLoaderActivity.this).getBaseContext();

            BaseTask loader;
            // The id picks the task type, and both task types receive the same context and args.
            if (id == R.id.loader_get_configuration) {
                loader = new ConfigSyncTask(context, args);
            } else if (id == R.id.loader_clear_database_data) {
                loader = new ClearNotificationsTask(context, args);
            } else {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }

            return loader;
        }

        @Override
        public void onLoadFinished(final Loader<Bundle> loader, final Bundle data) {
            int id = loader.getId();

            BaseTask baseLoader = (BaseTask) loader;

            baseLoader.getTaskId();

            if (id != R.id.loader_get_configuration && id != R.id.loader_clear_database_data) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }

            // A finished loader is destroyed once its id has been checked; a reset one is already being destroyed.
            getSupportLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> resetLoader) {
            int id = resetLoader.getId();
            // A reset only validates the id; nothing else is cleared.
            if (id != R.id.loader_get_configuration && id != R.id.loader_clear_database_data) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
        }
    };

    public void onLoadersRestored() {

    }


}
