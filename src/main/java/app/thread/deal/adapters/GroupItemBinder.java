/*
 * Creates group rows and fills each one from the groups cursor row at its adapter position.
 * Required columns are read with getColumnIndexOrThrow, which throws IllegalArgumentException when
 * the query lacks them. The flag and icon columns go through getColumnIndex instead, so a query
 * without them still binds.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.thread.viewholders.GroupItem;

/**
 * Creates group rows and binds them from a groups cursor (columns of the groups table).
 */
public class GroupItemBinder {
    public interface Listener {
        void onGroupClick(View view, GroupItem groupItem);
    }

    public final Context context;
    public final Listener listener;
    public final RequestManager requestManager;

    public GroupItemBinder(Context context, Listener listener, RequestManager requestManager) {
        this.context = context;
        this.listener = listener;
        this.requestManager = requestManager;
    }

    public GroupItem createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group, parent, false);
        return new GroupItem(view);
    }

    public void bind(Cursor cursor, GroupItem holder, int position) {
        // Out-of-range positions leave the holder unchanged.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        holder.id = cursor.getLong(cursor.getColumnIndexOrThrow("groups_id"));
        holder.title = cursor.getString(cursor.getColumnIndexOrThrow("groups_title"));
        holder.isDefault = flag(cursor, "groups_default");
        holder.sectionDeals = flag(cursor, "groups_section_deals");
        holder.sectionDiscussions = flag(cursor, "groups_section_discussions");
        // A plain group row is its own main group, so the main id and main name copy the row's own
        // values.
        holder.mainGroupId = holder.id;
        holder.mainGroupName = holder.title;
        holder.titleView.setText(holder.title);
        int iconColumn = cursor.getColumnIndex("groupsicon_list_url");
        // Without the icon column the url is null, and that null is still passed to the image
        // loader.
        String iconUrl = iconColumn < 0 ? null : cursor.getString(iconColumn);
        // The row layout may have no icon view, in which case no image is requested at all.
        if (holder.iconView != null) {
            requestManager.load(iconUrl).into(holder.iconView);
        }
    }

    /** A flag column that the query may leave out reads as false. */
    public static boolean flag(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Only a present column holding exactly 1 reads true; an index of -1, or any other value,
        // gives false.
        return index >= 0 && cursor.getInt(index) == 1;
    }
}
