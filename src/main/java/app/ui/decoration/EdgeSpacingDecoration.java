package app.ui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Item decoration which adds edge spacing to the left of the first item and to the
 * right of the last item, and item spacing between the other items.
 */
public class EdgeSpacingDecoration extends DividerItemDecoration {

    public final int edgeSpacing;
    public final int itemSpacing;

    public EdgeSpacingDecoration(Context context, int edgeSpacingRsrc, int itemSpacingRsrc) {
        super(context, DividerItemDecoration.HORIZONTAL);
        final Resources rsrc = context.getResources();
        edgeSpacing = rsrc.getDimensionPixelSize(edgeSpacingRsrc);
        itemSpacing = rsrc.getDimensionPixelSize(itemSpacingRsrc);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only left and right are set below, so any top and bottom offsets from the superclass
        // call are kept.
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        // With a single item, position 0 takes this branch and is also the last item, so its
        // right side gets edge spacing.
        if (position == 0) {
            outRect.left = edgeSpacing;
            outRect.right = parent.getAdapter().getItemCount() == 1 ? edgeSpacing : itemSpacing;
        } else {
            final int lastPosition = parent.getAdapter().getItemCount() - 1;
            // Left stays zero because the previous item's right offset already supplies the gap;
            // e.g. 5 items give last position 4.
            outRect.left = 0;
            outRect.right = position == lastPosition ? edgeSpacing : itemSpacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // draws nothing
    }
}
