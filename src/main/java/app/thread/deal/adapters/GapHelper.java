package app.thread.deal.adapters;

import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import app.thread.viewholders.GapViewHolder;

/**
 * Creates and binds the gap rows of a GapCursorAdapter. A gap's state is kept by its cursor
 * position: 0 (or none) the default gap, 1 and 2 the two other ways it is shown; idColumn names
 * the cursor column that holds the id of the row a gap stands for.
 */
public abstract class GapHelper<VH extends GapViewHolder, OCL extends GapHelper.GapHelperCallbacks> {

    /** Told of what is done with the gap rows. */
    public interface GapHelperCallbacks {
    }

    public final OCL callbacks;
    public final String idColumn;
    public final SparseIntArray gapStates = new SparseIntArray();

    public GapHelper(OCL callbacks, String idColumn) {
        this.callbacks = callbacks;
        this.idColumn = idColumn;
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindDefaultGap(VH holder);

    public abstract void bindGapTypeOne(VH holder);

    public abstract void bindGapTypeTwo(VH holder);

    /** The id of the row the gap at the cursor's position stands for. */
    public long readGapId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(idColumn));
    }
}
