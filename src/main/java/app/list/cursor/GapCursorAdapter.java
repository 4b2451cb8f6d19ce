/*
 * Adds gap rows to the tail adapter. Cursor rows for which isGapPosition is true get their own
 * view type, id key and holder from a GapHelper. Each gap's state is kept in gapHelper.gapStates:
 * an absent entry reads as 0 and binds the default gap, while 1 and 2 bind the other two variants.
 * The setters refresh only when the state changes. Methods ending in At take adapter positions and
 * convert them with toCursorPosition first.
 */
package app.list.cursor;

import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.thread.viewholders.GapViewHolder;
import app.thread.deal.adapters.GapHelper;

/**
 * List cursor adapter with an additional gap state between items
 */
public abstract class GapCursorAdapter<VH extends RecyclerView.ViewHolder, OCL extends GapCursorAdapter.GapCallbacks>
    extends TailCursorAdapter<VH> {

  public interface GapCallbacks extends TailCallbacks, GapHelper.GapHelperCallbacks {
  // marker interface
  }

  public final GapHelper gapHelper;
  public int gapKey;

  public abstract boolean isGapPosition(int adapterPosition);

  public GapCursorAdapter(Cursor cursor, OCL listener) {
    super(cursor, listener);
    // Taken after the superclass has taken the cursor and tail keys from the same cache.
    gapKey = idCache.nextKey();
    // Called from the constructor, so subclass field initializers have not run yet when
    // createGapHelper executes.
    gapHelper = createGapHelper(listener);
  }

  public abstract GapHelper createGapHelper(OCL listener);

  @Override public long getCursorItemId(int cursorPosition) {
    if (cursor != null && isGapPosition(cursorPosition)) {
      long id = cursor.getLong(0);
      // Gap rows use gapKey instead of cacheKey, so their ids are issued under a key of their own.
      return idCache.stableId(gapKey, id);
    } else {
      return super.getCursorItemId(cursorPosition);
    }
  }

  @Override public int getBaseItemViewType(int cursorPosition) {
    if (isGapPosition(cursorPosition)) {
      return R.id.view_type_gap;
    }
    return super.getBaseItemViewType(cursorPosition);
  }

  @Override public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
    if (holder.getItemViewType() != R.id.view_type_gap) {
      super.bindViewHolderForType(holder, position);
    } else {
      GapViewHolder gapViewHolder = (GapViewHolder) holder;
      // If the row cannot be reached, nothing is bound and the holder keeps its previous content.
      if (cursor.moveToPosition(position)) {
        gapViewHolder.gapId = cursor.getLong(cursor.getColumnIndex(gapHelper.idColumn));
        // A missing entry defaults to 0, which binds the default gap.
        int state = gapHelper.gapStates.get(position, 0);
        if (state != 1) {
          if (state != 2) {
            gapHelper.bindDefaultGap(gapViewHolder);
          } else {
            gapHelper.bindGapTypeTwo(gapViewHolder);
          }
        } else {
          gapHelper.bindGapTypeOne(gapViewHolder);
        }
      }
    }
  }

  @Override public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    if (viewType != R.id.view_type_gap) {
      return super.createBaseViewHolder(parent, viewType);
    }
    return gapHelper.createViewHolder(parent);
  }

  public void clearGapType(int adapterPosition) {
    // Removing the entry returns that key to the default state on the next bind; no refresh is
    // triggered here.
    gapHelper.gapStates.delete(adapterPosition);
  }

  public final long getGapId(int scrollPosition) {
    // Long.MIN_VALUE is returned when there is no cursor or the position cannot be reached.
    long gIdentity = Long.MIN_VALUE;
    int position = toCursorPosition(scrollPosition);
    if (cursor != null && cursor.moveToPosition(position)) {
      gIdentity = gapHelper.readGapId(cursor);
    }
    return gIdentity;
  }

  public final void setGapTypeTwoAt(int scrollPosition) {
    setGapTypeTwo(toCursorPosition(scrollPosition));
  }

  public void setGapTypeTwo(int position) {
    // The list is refreshed only when the stored state actually changes.
    if (gapHelper.gapStates.get(position, 0) != 2) {
      gapHelper.gapStates.put(position, 2);
      notifyDataSetChanged();
    }
  }

  public final void setGapTypeOneAt(int scrollPosition) {
    setGapTypeOne(toCursorPosition(scrollPosition));
  }

  public void setGapTypeOne(int position) {
    if (gapHelper.gapStates.get(position, 0) != 1) {
      gapHelper.gapStates.put(position, 1);
      notifyDataSetChanged();
    }
  }
}
