/*
 * Creates Bundle loaders through overridable hooks, passes their results and resets to the
 * subclass, and after recreation reattaches any loader the LoaderManager still holds. The shared
 * loaderCallbacks object is the path: onCreateLoader asks createLoader for a BaseTask,
 * onLoadFinished passes the id, task, result code and data to onLoaderFinished and then destroys
 * the loader, and onLoaderReset forwards to the hook of the same name. Subclasses override the
 * three hooks for their ids and createLoaderIds to list those ids. The defaults throw for any id,
 * so every id a subclass starts must be handled by its overrides.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.batch.android.R;

import app.forum.tasks.base.BaseTask;

/**
 * Runs loaders to populate the content and reattaches running loaders on restore.
 */
public abstract class ContentLoaderFragment extends EmptyViewFragment {
    public ViewGroup contentContainer;

    /**
     * Each finished loader is destroyed right after the subclass callback (its reset comes from
     * that destroy), so every run is one-shot.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
            return ContentLoaderFragment.this.createLoader(i, bundle);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            int id = loader.getId();
            // The loader is cast to BaseTask to read its result code, which holds because
            // createLoader can only return BaseTask instances.
            ContentLoaderFragment.this.onLoaderFinished(id, (BaseTask) loader, ((BaseTask) loader).getResultCode(), data);
            ContentLoaderFragment.this.getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            ContentLoaderFragment.this.onLoaderReset(id, (BaseTask) loader);
        }
    };

    /**
     * The array length is the mask argument and every entry is 0; the restore path passes 0, so
     * the base version yields an empty array and nothing is reattached unless a subclass returns
     * its ids.
     */
    public int[] createLoaderIds(int mask) {
        return new int[mask];
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        // Rebuild the options menu
        getActivity().supportInvalidateOptionsMenu();
        contentContainer.setVisibility(View.VISIBLE);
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

    @Override
    public void onRetry() {
        // The content container is hidden before the superclass retry runs, and only showContent
        // makes it visible again.
        contentContainer.setVisibility(View.GONE);
        super.onRetry();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // initLoader with an id whose loader still exists reconnects to that loader and its
            // pending result instead of creating a new one; onLoaderRestarting is called first as
            // a hook for subclasses.
            int[] loaders = createLoaderIds(0);
            LoaderManager manager = getLoaderManager();
            for (int loaderId : loaders) {
                Loader<Object> loader = manager.getLoader(loaderId);
                if (loader != null) {
                    onLoaderRestarting(loaderId);
                    manager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // contentContainer stays null until this runs, so showContent and onRetry must not be
        // called before the view exists.
        contentContainer = view.findViewById(R.id.content);
    }

    public void onLoaderRestarting(int id) {
    }
}
