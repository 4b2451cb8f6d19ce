/*
 * Adds one tail row after the cursor rows when tailState.enabled is set and the cursor is not
 * empty. The tail shows a loading text, an error text or a custom message, chosen by
 * tailState.type. It has its own view type, a holder inflated from tailState.layoutId, and an id
 * under tailKey. setTailType switches the message and refreshes the list.
 */
package app.list.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.thread.viewholders.TextViewHolder;
import app.thread.deal.adapters.TailClickListener;
import app.thread.deal.adapters.TailEndViewHolder;

public abstract class TailCursorAdapter<VH extends RecyclerView.ViewHolder> extends CursorListAdapter<VH> {

  public interface TailCallbacks extends TailEndViewHolder.TailStateCallbacks {
  // marker interface
  }

  public final TailEndViewHolder tailState;
  public int tailKey;

  public abstract TailEndViewHolder createTailState(TailCallbacks callbacks);

  public TailCursorAdapter(Cursor cursor, TailCallbacks listener) {
    super(cursor);
    // Called from the constructor before subclass field initializers run, and before tailKey is
    // assigned.
    tailState = createTailState(listener);
    tailKey = idCache.nextKey();
  }

  public int getTailCount() {
    return 0;
  }

  @Override public int getBaseItemCount() {
    final int cursorCount = getCursorCount();
    // With 10 rows and the tail enabled the count is 11; with 0 rows it stays 0, so an empty list
    // shows no tail.
    return tailState.enabled && cursorCount > 0 ? cursorCount + 1 : cursorCount;
  }

  @Override public long getCursorItemId(int cursorPosition) {
    // The tail sits at the index just past the last row, and its id uses raw value 0 under
    // tailKey, so it stays the same across cursor swaps.
    if (tailState.enabled && cursorPosition == getCursorCount()) {
      return idCache.stableId(tailKey, 0L);
    } else {
      return super.getCursorItemId(cursorPosition);
    }
  }

  @Override public int getBaseItemViewType(int position) {
    // getTailCount returns 0 here, so this matches the tail index used for ids; overriding it
    // moves which position gets the tail view type.
    if (tailState.enabled && position == getCursorCount() + getTailCount()) {
      return R.id.view_type_tail;
    } else {
      return getBaseViewType();
    }
  }

  @Override public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
    if (holder.getItemViewType() == R.id.view_type_tail) {
      TextViewHolder tailView = (TextViewHolder) holder;
      switch (tailState.type) {
        // loading
        case 0:
          tailView.text.setText(R.string.tail_loading);
          // The loading tail is never clickable, while the error and custom tails follow
          // tailState.clickable.
          tailView.itemView.setClickable(false);
          break;

        // error
        case 1:
          tailView.text.setText(R.string.tail_error);
          tailView.itemView.setClickable(tailState.clickable);
          break;

        // custom message
        case 2:
          tailView.text.setText(tailState.message);
          tailView.itemView.setClickable(tailState.clickable);
          break;
        default:
          // Any type other than 0, 1 or 2 throws when the tail is bound, not when the type is set.
          throw new IllegalArgumentException("Unknown tail type: " + tailState.type);
      }
    } else {
      super.bindViewHolderForType(holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
    if (viewType == R.id.view_type_tail) {
      Context context = parent.getContext();
      RecyclerView.ViewHolder holder =
          new TextViewHolder(LayoutInflater.from(context).inflate(tailState.layoutId, parent, false));
      holder.itemView.setTag(holder);
      // Each tail holder gets its own TailClickListener built on the shared tailState.
      holder.itemView.setOnClickListener(new TailClickListener(tailState));
      return holder;
    } else {
      return super.createBaseViewHolder(parent, viewType);
    }
  }

  public void setTailType(int type) {
    // Refreshes only on an actual change of type.
    if (tailState.type != type) {
      tailState.type = type;
      notifyDataSetChanged();
    }
  }
}
