/*
 * Gives a linear list fragment the three cursor loader callbacks, each of which throws
 * IllegalArgumentException naming the loader id. Subclasses that start cursor loaders override
 * these callbacks for their own ids, and any other id reaching these defaults fails at once.
 */
package app.content.editor;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.PositionAdapter;
import app.util.ScreenArgs;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * A list fragment whose content is loaded as a {@link Cursor}.
 */
@SuppressWarnings("nullness")
public abstract class CursorLoaderListFragment<RV extends RecyclerView, A extends PositionAdapter> extends LinearListFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Here the id comes from the argument, while the two callbacks below read it from the
        // loader itself.
        throw new IllegalArgumentException(ScreenArgs.buildMessage("Unknown loader id: ", id));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is not read or closed before throwing; the message appends the loader's id to
        // a started message.
        throw new IllegalArgumentException(
                ScreenArgs.startMessage("Unknown loader id: ")
                        .append(loader.getId())
                        .toString()
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Fails the same way as onLoadFinished.
        throw new IllegalArgumentException(
                ScreenArgs.startMessage("Unknown loader id: ")
                        .append(loader.getId())
                        .toString()
        );
    }
}
