/*
 * A RecyclerSheet whose empty view is an EmptyView and which implements Cursor loader callbacks.
 * Each callback throws IllegalArgumentException for any id, so subclasses must override every
 * callback they actually use.
 */
package app.threads.menu.base;

import android.database.Cursor;
import android.os.Bundle;

import com.pelnono.apps.android.widget.EmptyView;

public class EmptyStateLoaderSheet extends RecyclerSheet<EmptyView> implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No loader ids are defined here, so every id is rejected.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
}
