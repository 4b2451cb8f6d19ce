/*
 * Base RecyclerView adapter for bottom-sheet menus: an optional header row at adapter position 0,
 * followed by content rows that subclasses describe through getContentCount, getItemLayoutId and
 * bindItem. hasHeader is asked on every call, and this class shifts positions by one around the
 * header, so subclasses bind content indexes that start at 0. Every content row's view gets the
 * one click listener passed in; the header row gets none.
 */
package app.sheet.menu.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public abstract class BottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final View.OnClickListener clickListener;

    public BottomSheetAdapter(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final long getItemId(final int i) {
        // The header's id is fixed at -2. Content rows pass the raw adapter position, header
        // included, to getCustomItemId, so subclasses with a header must subtract one themselves.
        if (hasHeader() && i == 0) {
            return -2;
        } else {
            return getCustomItemId(i);
        }
    }

    /**
     * Returns -1 for every content row unless a subclass overrides it.
     */
    public long getCustomItemId(int i) { return -1; }

    @Override public int getItemCount() {
        final int itemCount = getContentCount();
        // An empty content list gives zero rows even with a header, so a header never shows alone;
        // 3 items with a header give 4 rows, and 0 items give 0.
        return itemCount > 0 && hasHeader() ? itemCount + 1 : itemCount;
    }

    public abstract int getContentCount();

    @Override
    public int getItemViewType(int i) {
        // Position 0 is the header only while hasHeader() is true; every other position is a
        // content row.
        return hasHeader() && i == 0 ? R.id.view_type_context_menu_header : R.id.view_type_context_menu_item;
    }

    public abstract boolean hasHeader();

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.id.view_type_context_menu_header:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bottom_sheet_header, parent, false));
                break;
            case R.id.view_type_context_menu_item:
                final View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
                viewHolder = new ItemViewHolder(view);
                // Only content rows get the click listener; the header row is not wired to it.
                viewHolder.itemView.setOnClickListener(clickListener);
                break;
            default:
                // Only the two ids that getItemViewType returns are accepted; any other view type
                // throws.
                throw new IllegalArgumentException("Unknown view type = " + viewType);
        }
        return viewHolder;
    }

    public abstract void bindHeader(HeaderViewHolder viewHolder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's own view type. For items it turns the adapter position into a
        // content index by subtracting one when a header exists, so with a header, adapter
        // position 3 binds content item 2.
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_context_menu_header: {
                bindHeader((HeaderViewHolder)viewHolder, position);
                return;
            }
            case R.id.view_type_context_menu_item: {
                int itemPosition = position;
                if (hasHeader()) {
                    itemPosition -= 1;
                }
                bindItem((ItemViewHolder)viewHolder, itemPosition);
                return;
            }
            default: {
                throw new IllegalArgumentException("Unknown view type = " + viewHolder.getItemViewType());
            }
        }
    }

    public abstract int getItemLayoutId();
    public abstract void bindItem(ItemViewHolder viewHolder, int position);

    /**
     * Holds a FrameLayout for a custom header view and a TextView for a text title, both found by
     * id in the header layout.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;

        public final TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            this.container = (FrameLayout)view.findViewById(R.id.row_bottom_sheet_header_container);
            this.headerText = (TextView)view.findViewById(R.id.row_bottom_sheet_header_text_view);
        }
    }

    /**
     * Finds the title TextView by id in whatever layout getItemLayoutId supplied, so every item
     * layout needs a view with that id.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ItemViewHolder(final View view) {
            super(view);
            this.title = (TextView)view.findViewById(com.batch.android.R.id.title);
        }
    }
}
