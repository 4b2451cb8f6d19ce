/*
 * Bottom-sheet adapter that lists context menu items, with an optional header taken from a
 * ContextMenuWrapper. Both header and contextMenuItems start null and are read on every call, so
 * the sheet shows no rows until the item list is set. The header row appears only when the wrapper
 * has a non-empty title or a header view.
 */
package app.sheet.menu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.belnerex.pelando.R;

import java.util.ArrayList;

import app.sheet.menu.base.BottomSheetAdapter;
import app.ui.contextmenu.ContextMenuWrapper;
import androidx.appcompat.view.menu.MenuItemImpl;

public class BottomSheetMenuAdapter extends BottomSheetAdapter {
    public ContextMenuWrapper header = null;

    public ArrayList<MenuItemImpl> contextMenuItems = null;

    public BottomSheetMenuAdapter(ContextMenuWrapper contextMenu, View.OnClickListener listener) {
        super(listener);
    }

    @Override public int getContentCount() {
        return contextMenuItems != null ? contextMenuItems.size() : 0;
    }

    @Override public boolean hasHeader() {
        // BottomSheetAdapter uses this answer to shift every item position by one.
        return header != null && (!TextUtils.isEmpty(header.getHeaderTitle()) || header.getHeaderView() != null);
    }

    @Override
    public void bindHeader(HeaderViewHolder viewHolder, int position) {
        final CharSequence menuTitle = header.getHeaderTitle();
        final View menuCustomView = header.getHeaderView();

        // A title takes precedence over a custom view. Without a title, the text is hidden and the
        // container is emptied before the custom view is added, so a recycled holder does not keep
        // a view added earlier.
        if (TextUtils.isEmpty(menuTitle)) {
            viewHolder.headerText.setVisibility(View.GONE);
            viewHolder.container.removeAllViews();
            viewHolder.container.addView(menuCustomView);
        } else {
            viewHolder.headerText.setText(header.getHeaderTitle());
            viewHolder.headerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, int position) {
        final MenuItem contextMenuItem = contextMenuItems.get(position);
        // The MenuItem is stored as the row view's tag; the click listener that BottomSheetAdapter
        // set on this view receives the same view.
        viewHolder.itemView.setTag(contextMenuItem);
        viewHolder.title.setText(contextMenuItem.getTitle());

        final Drawable icon = contextMenuItem.getIcon();
        // A missing icon is replaced by ic_transparent_24dp rather than left empty, so every title
        // has a start drawable.
        if (icon == null) {
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_24dp, 0, 0, 0);
        } else {
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @Override public int getItemLayoutId() {
        return R.layout.row_bottom_sheet_item_context_menu;
    }
}
