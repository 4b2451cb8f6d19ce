/*
 * Draws the base solid divider below the drawer's what's new, subscriptions and thread discussion
 * rows, deciding on the row's own type alone. getItemOffsets is overridden to reserve the gap,
 * passing the types in the same order onDraw does.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * RecyclerView decorator which draws a list divider below the
 * what's new, subscriptions and thread discussion items in Drawer.
 */

public class DrawerDividerDecoration extends BaseDividerDecoration {

    public DrawerDividerDecoration(@NonNull Context context) {
        super(context, false);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final Context context = parent.getContext();
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        final int pos = parent.getChildAdapterPosition(child);
        final int prevViewType = adapter.getItemViewType(pos - 1);
        final int viewType = adapter.getItemViewType(pos);
        final int nextViewType = adapter.getItemViewType(pos + 1);

        int bottomPad = 0;
        // The row's own type goes first, and it is the only argument shouldDrawDivider looks at.
        if (shouldDrawDivider(viewType, nextViewType)) {
            bottomPad += super.dividerHeight;
        }

        outRect.set(0, 0, 0, bottomPad);
    }

    @Override
    public boolean shouldDrawDivider(int prevViewType, int nextViewType) {
        // The argument named prevViewType is the type of the row above the divider; nextViewType
        // is ignored.
        switch (prevViewType) {
            case R.id.view_type_drawer_whats_new:
            case R.id.view_type_drawer_subscriptions:
            case R.id.view_type_drawer_thread_discussion:
                return true;
            default:
                return false;
        }
    }
}
