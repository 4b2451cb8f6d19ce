/*
 * Adds three things to the loader routing: a fragment owner, a map from a long key to the loader
 * id working for it, and an undo-snackbar flag. The flag is the only value saved and restored.
 */
package app.post.thread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

public abstract class LoaderHelperBase<F extends Fragment> extends LoaderCallbacksBase {

    public final F fragment;

    public final LongSparseArray<Integer> loaderIds = new LongSparseArray<>(10);

    public final boolean showUndoSnackbar;

    @SuppressWarnings("SameParameterValue")
    public LoaderHelperBase(F fragment, Bundle savedState) {
        // savedState must not be null here; a missing key leaves the undo snackbar off.
        this(fragment, savedState.getBoolean("state:show_undo_snackbar", false));
    }

    public LoaderHelperBase(F fragment, boolean showUndoSnackbar) {
        this.fragment = fragment;
        this.showUndoSnackbar = showUndoSnackbar;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    @NonNull
    public Bundle saveState() {
        Bundle outState = new Bundle(1);
        outState.putBoolean("state:show_undo_snackbar", showUndoSnackbar);
        return outState;
    }

    /**
     * Scans the values and removes the last entry mapped to loaderId; with no match, nothing
     * changes.
     */
    public void removeLoader(int loaderId) {
        int pos = -1;
        Integer i;
        for (int p = 0; p < loaderIds.size(); p++) {
            long key = loaderIds.keyAt(p);
            i = loaderIds.get(key);

            if (i != null && i == loaderId) {
                pos = p;
            }

        }
        if (pos > -1) {
            loaderIds.removeAt(pos);
        }
    }

}
