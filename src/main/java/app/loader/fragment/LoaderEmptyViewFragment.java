package app.loader.fragment;

import android.os.Bundle;

import app.forum.tasks.base.BaseTask;

import support.ScreenArgs;

/**
 * Base fragment that routes loader callbacks to overridable methods. Each default handler throws
 * IllegalArgumentException, so a subclass must override all three for every id it starts.
 */
public abstract class LoaderEmptyViewFragment extends EmptyViewFragment {
    public final q.r.a.a.a_2<Bundle> loaderCallbacks = new q.r.a.a.a_2<Bundle>() {
        @SuppressWarnings("unchecked")
        @Override
        public void J(q.r.b.b loader, Bundle args) {
            final int loaderId = loader.a_5;
            // The cast assumes every loader came from onCreateLoader, which only returns BaseTask.
            final BaseTask task = (BaseTask) loader;
            LoaderEmptyViewFragment.this.onLoadFinished(loaderId, task, task.getCount(), args);
            getLoaderManager().a(loaderId);
        }

        @Override
        public q.r.b.b<Bundle> M(int id, Bundle args) {
            return LoaderEmptyViewFragment.this.onCreateLoader(id, args);
        }

        @Override
        public void W0(q.r.b.b loader) {
            final int loaderId = loader.a_5;
            LoaderEmptyViewFragment.this.onLoaderReset(loaderId, (BaseTask) loader);
            getLoaderManager().a(loaderId);
        }
    };

    /**
     * The default returns viewId zeros. onActivityCreated passes 0, so nothing is reattached
     * unless a subclass returns its own ids.
     */
    public int[] createLoaderIds(int viewId) {
        return new int[viewId];
    }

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
        // Reattaching runs only on recreation. A first creation has no saved state and skips it.
        if (savedInstanceState != null) {
            int[] loaderIds = createLoaderIds(0);
            q.r.a.a lm = getLoaderManager();
            for (int loaderID : loaderIds) {
                final q.r.b.b loader = lm.d(loaderID);
                // Reattach callbacks to loaders that survived the recreation
                if (loader != null) {
                    // This is called once for each surviving loader, before its callbacks are
                    // reattached.
                    onBeforeLoaderRestart();
                    lm.e(loaderID, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Hook that does nothing by default.
     */
    public void onBeforeLoaderRestart(){

    }
}
