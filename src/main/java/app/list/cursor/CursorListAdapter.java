/*
 * Shows the rows of a Cursor in a RecyclerView and mixes in items from any number of
 * SectionedAdapter sections. Each adapter position is checked against the sections in list order.
 * A section either claims the position or has its span size subtracted, and whatever is left is
 * treated as a cursor position for the base id, view-type and binding hooks. Cursor item ids
 * combine the first column with a key from idCache, and sections get the same cache in addSection.
 * Subclasses create and bind the row holders, and swapCursor replaces the data.
 */
package app.list.cursor;

import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.SectionedAdapter;
import app.common.ids.IdCache;

import java.util.ArrayList;
import java.util.List;

public abstract class CursorListAdapter<VH extends RecyclerView.ViewHolder>
    extends PositionAdapter<RecyclerView.ViewHolder> {

  /**
   * Stays null until the first addSection, so every loop below checks for null before iterating.
   */
  public List<SectionedAdapter> sections = null;

  public final IdCache idCache;
  /**
   * Key issued by the shared cache and passed with each raw cursor id to stableId; subclasses take
   * further keys from the same cache for their own rows.
   */
  public int cacheKey;

  public Cursor cursor;

  public CursorListAdapter(Cursor cursor) {
    this.cursor = cursor;
    // Stable ids are why getItemId goes through getCursorItemId and the cache rather than
    // returning positions.
    setHasStableIds(true);
    idCache = new IdCache(25);
    cacheKey = idCache.nextKey();
  }

  public abstract void bindBaseViewHolder(VH viewHolder, int position);

  public abstract VH newBaseViewHolder(ViewGroup parent);

  public int getBaseItemCount() {
    return getCursorCount();
  }

  public final int getCursorCount() {
    // A null cursor counts as empty, so the adapter can exist before data has loaded.
    return cursor == null ? 0 : cursor.getCount();
  }

  public int getBaseViewType() {
    return R.id.view_type_cursor_item;
  }

  public long getCursorItemId(int cursorPosition) {
    if (cursor != null && cursor.moveToPosition(cursorPosition)) {
      // Column 0 is read as the raw row id, so the query must put its id column first.
      long id = cursor.getLong(0);
      return idCache.stableId(cacheKey, id);
    } else {
      // Returned both when there is no cursor and when the position lies outside the cursor.
      return RecyclerView.NO_ID;
    }
  }

  public int getBaseItemViewType(int cursorPosition) {
    return getBaseViewType();
  }

  public final long getLongAtPosition(int position, String columnName) {
    // Takes an adapter position and strips section items first; the cursor-position variant below
    // skips that step.
    return getCursorLong(toCursorPosition(position), columnName);
  }

  public long getCursorLong(int cursorPosition, String columnName) {
    if (cursor != null && cursor.moveToPosition(cursorPosition)) {
      return cursor.getLong(cursor.getColumnIndex(columnName));
    }
    // Zero is also the result when no cursor is set or the row cannot be reached, so it cannot be
    // told apart from a stored zero.
    return 0L;
  }

  public long getLastCursorLong(String columnName) {
    if (cursor != null && cursor.moveToLast()) {
      return cursor.getLong(cursor.getColumnIndex(columnName));
    }
    return 0L;
  }

  public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
    if (holder.getItemViewType() != getBaseViewType()) {
      throw new IllegalArgumentException("Unknown item view type = " + holder.getItemViewType());
    }
    // Unchecked cast, which holds because holders of the base view type come only from
    // newBaseViewHolder.
    bindBaseViewHolder((VH) holder, position);
  }

  public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    if (viewType != getBaseViewType()) {
      throw new IllegalArgumentException("Unknown view type = " + viewType);
    }
    return newBaseViewHolder(parent);
  }

  public void addSection(SectionedAdapter adapter) {
    if (sections == null) sections = new ArrayList<>();
    final int viewTypeCount = adapter.getViewTypeCount();
    // keep the sections ordered by their view type count
    int i = 0;
    // Stops at the first section with a larger count, so equal counts keep insertion order; counts
    // [1, 3] plus a new 3 gives index 2 and [1, 3, 3].
    while (i < sections.size() && viewTypeCount >= sections.get(i).getViewTypeCount()) {
      i++;
    }
    // The section receives the shared cache before it is inserted.
    adapter.attachResolver(idCache);
    sections.add(i, adapter);
  }

  public void removeSection(SectionedAdapter section) {
    if (sections != null) {
      sections.remove(section);
    }
  }

  public int getBasePosition(int cursorPosition) {
    return cursorPosition;
  }

  /**
   * Walks the sections in order and subtracts each span size from the running position to turn an
   * adapter position into a cursor position.
   */
  public int toCursorPosition(int position) {
    if (sections != null) {
      for (SectionedAdapter section : sections) {
        // getItemCount is evaluated again on each pass, and that also rebuilds every section's
        // index.
        position -= section.getSpanSize(position, getItemCount());
      }
    }
    return position;
  }

  public int toStableId(int position) {
    return position;
  }

  public Cursor swapCursor(final Cursor newCursor) {
    if (newCursor == cursor) {
      // Passing the current cursor returns null rather than the cursor itself, so callers must
      // handle a null result before closing anything.
      return null;
    }
    final Cursor oldCursor = this.cursor;
    this.cursor = newCursor;
    notifyDataSetChanged();
    // The old cursor is handed back unclosed, and the caller decides what to do with it.
    return oldCursor;
  }

  @Override
  public final int getItemCount() {
    int itemCount = getBaseItemCount();
    int sectionCount = sections != null ? sections.size() : 0;
    if (sectionCount > 0) {
      // Sections are visited from last to first. Each one rebuilds its index against the running
      // total and then adds its span count at that total.
      for (int i = sectionCount - 1; i >= 0; i--) {
        SectionedAdapter section = sections.get(i);
        section.rebuildIndex(itemCount);
        itemCount += section.getSpanCountAt(itemCount);
      }
    }
    return itemCount;
  }

  @Override public final long getItemId(int position) {
    if (sections != null && sections.size() > 0) {
      for (SectionedAdapter adapter : sections) {
        // A section claims the position before any subtraction, and its own item is addressed by
        // span index.
        if (adapter.isSectionPosition(position, getItemCount())) {
          return adapter.getItemId(adapter.getSpanIndex(position));
        }
        position -= adapter.getSpanSize(position, getItemCount());
      }
    }
    // What remains after all subtractions is the base position, including any tail or gap rows
    // added by subclasses.
    return getCursorItemId(position);
  }

  @Override public final int getItemViewType(int position) {
    int sectionCount = sections != null ? sections.size() : 0;
    if (sectionCount > 0) {
      for (SectionedAdapter adapter : sections) {
        if (adapter.isSectionPosition(position, getItemCount())) {
          return adapter.getItemViewType(adapter.getSpanIndex(position));
        }
        position -= adapter.getSpanSize(position, getItemCount());
      }
    }
    return getBaseItemViewType(position);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (sections != null) {
      for (SectionedAdapter adapter : sections) {
        if (adapter.isSectionPosition(position, getItemCount())) {
          adapter.bindViewHolder(holder, adapter.getSpanIndex(position));
          return;
        }
        position -= adapter.getSpanSize(position, getItemCount());
      }
    }
    bindViewHolderForType(holder, position);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (sections != null) {
      for (SectionedAdapter adapter : sections) {
        // Section view types are checked before the base ones, so a section owning a base view
        // type would take over its holders.
        if (adapter.isViewTypeOwned(viewType)) {
          return adapter.onCreateViewHolder(parent, viewType);
        }
      }
    }
    return createBaseViewHolder(parent, viewType);
  }

  @Override public final int getScrollOffset(int position) {
    position = getBasePosition(position);
    // Reverses toCursorPosition by adding each section's span count from last to first; position 0
    // is returned unchanged.
    if (position > 0) {
      final int sectionCount = sections != null ? sections.size() : 0;
      if (sectionCount > 0) {
        for (int i = sectionCount - 1; i >= 0; i--) {
          SectionedAdapter section = sections.get(i);
          position += section.getSpanCountAt(position);
        }
      }
    }
    return position;
  }

  @Override public final int getPositionId(int scrollPosition) {
    return toStableId(toCursorPosition(scrollPosition));
  }
}
