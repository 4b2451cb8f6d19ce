/*
 * Abstract base that loads smileys through a Bundle loader. loaderCallbacks creates a
 * SmileyLoadTask for loader_query_smileys. When the task finishes, the task and its result code go
 * to RichContentBottomSheet.onContentSelected, and the loader is destroyed. After recreation,
 * onActivityCreated reattaches the callbacks to a loader that is still running.
 */
package app.threads.menu.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.forum.tasks.SmileyLoadTask;
import app.threads.menu.RichContentBottomSheet;

public abstract class SmileysLoaderSheet extends ContentWithTitleSheet {
    /**
     * One instance per fragment. It must be the callbacks object passed to initLoader for
     * loader_query_smileys, since the Cursor callbacks inherited from ContentWithTitleSheet reject
     * every id.
     */
    public final androidx.loader.app.LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public androidx.loader.content.Loader<Bundle> onCreateLoader(int id, Bundle args) {
            // The cast runs before the id check, so this sheet must be a RichContentBottomSheet
            // for any id.
            Fragment fragment = (RichContentBottomSheet) SmileysLoaderSheet.this;
            if (id != R.id.loader_query_smileys) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // The args given when starting the loader go to the task unchanged.
            return new SmileyLoadTask(fragment.getContext(), args);
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Bundle> loader, Bundle data) {
            int id = loader.getId();
            BaseTask task = (BaseTask) loader;
            int resultCode = task.getResultCode();
            RichContentBottomSheet sheet = (RichContentBottomSheet) SmileysLoaderSheet.this;
            if (id != R.id.loader_query_smileys) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // The task itself is passed on, so the receiver reads the loaded smileys from it. The
            // delivered Bundle is not read here.
            sheet.onContentSelected((SmileyLoadTask) task, resultCode);
            // Destroying the finished loader means the result is delivered once, and the next
            // start creates a new task.
            getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Bundle> loader) {
            int id = loader.getId();
            BaseTask task = (BaseTask) loader;
            if (id != R.id.loader_query_smileys) {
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
            int[] loaders = {R.id.loader_query_smileys};
            androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
            for (int l : loaders) {
                androidx.loader.content.Loader<Bundle> loader = loaderManager.getLoader(l);
                // Only an existing loader is reattached. initLoader on an existing id reuses it,
                // ignores the null args, and swaps in these callbacks.
                if (loader != null) {
                    onLoaderRestarting();
                    loaderManager.initLoader(l, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Does nothing by default. Subclasses override it to react before a running smiley loader is
     * reattached.
     */
    public void onLoaderRestarting() {

    }
}
