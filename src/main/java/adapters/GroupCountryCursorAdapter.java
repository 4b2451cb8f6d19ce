/*
 * Adapts GroupsAdapter by declaring two header rows and giving position 1 the all-groups view
 * type, while every other position keeps the parent's type.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import com.bumptech.glide.RequestManager;

public class GroupCountryCursorAdapter extends GroupsAdapter {

    public GroupCountryCursorAdapter(Context context, Cursor cursor, GroupsListener groupsListener,
                                     RequestManager requestManager, PepperGroup initialGroup) {
        super(context, null, groupsListener, requestManager, 1l, initialGroup);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Only position 1 changes here; all other positions take the parent's view type.
        switch (position) {
            case 1:
                return R.id.view_type_groups_all;
            default:
                return super.getBaseItemViewType(position);
        }
    }

    @Override
    public int getGroupHeaderCount() {
        return 2;
    }
}
