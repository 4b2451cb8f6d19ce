/*
 * Places cursor rows at chosen slots in a sectioned list. rebuildIndex asks getPinnedPosition for
 * each row's slot and fills two parallel lists. itemPositions holds the cursor row at each slot,
 * or -1 for a gap. sectionIndices holds how many rows were placed before that slot. The span and
 * section queries read these lists.
 */
package app.threads.adapter.base;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.ids.IdCache;

public abstract class CursorSectionAdapter<VH extends RecyclerView.ViewHolder> extends SectionedAdapter<VH> {
    public IdCache idResolver;
    public int resolverKey;
    /**
     * When true, gap filling stops at maxPosition, and getSpanCountAt reports the row count even
     * at size zero.
     */
    public boolean capped = false;

    public final List<Integer> sectionIndices = new ArrayList<>();
    public final List<Integer> itemPositions = new ArrayList<>();

    public Cursor cursor;

    public CursorSectionAdapter(Cursor cursor) {
        this.cursor = cursor;
    }


    @Override
    public long getItemId(int position) {
        // The id comes from the row's first column, mapped under resolverKey, so attachResolver
        // must run first.
        return cursor.moveToPosition(position) ? idResolver.resolve(resolverKey, cursor.getLong(0)) : -1;
    }

    @Override
    public boolean isSectionPosition(int position, int max) {
        return position < itemPositions.size() ? itemPositions.get(position) > -1 : false;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return position < 0 ? 0 : position >= sectionIndices.size() ? getItemCount() : sectionIndices.get(position);
    }

    @Override
    public int getSpanCountAt(int currentSize) {
        return currentSize > 0 || capped ? getItemCount() : 0;
    }

    @Override
    public int getSpanIndex(int position) {
        return itemPositions.get(position);
    }

    @Override
    public void rebuildIndex(int maxPosition) {
        itemPositions.clear();
        sectionIndices.clear();

        int itemCount = getItemCount();
        if (itemCount > 0) {
            int index = 0;
            for (int i = 0; i < itemCount; i++) {
                int position = getPinnedPosition(i);
                // Example: rows pinned at 2 and 5 give itemPositions [-1,-1,0,-1,-1,1] and
                // sectionIndices [0,0,0,1,1,1]. A slot at or below the current size gets no gap
                // and is appended, so rows must arrive in ascending slot order to land where
                // asked.
                if (position > -1) {
                    // fill the gap before the pinned position with empty (-1) slots
                    int currSize = itemPositions.size();
                    while (currSize++ < position && (!capped || itemPositions.size() < maxPosition)) {
                        itemPositions.add(-1);
                        sectionIndices.add(index);
                    }
                    itemPositions.add(i);
                    sectionIndices.add(index);
                    ++index;
                }
            }
        }
    }

    public abstract int getPinnedPosition(int position);

    @Override
    public void attachResolver(IdCache resolver) {
        idResolver = resolver;
        resolverKey = resolver.newKey();
    }

    public final int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public Cursor swapCursor(Cursor cursor) {
        // Sets the new cursor and returns the old one, null when there was none.
        Cursor oldCursor = this.cursor;
        // The lists still describe the old cursor until rebuildIndex runs again.
        this.cursor = cursor;
        return oldCursor;
    }
}
