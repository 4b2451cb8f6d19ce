/*
 * Draws a divider below each row whose pair of types (the row's own, then the next row's) passes
 * shouldDrawDivider. It uses the theme's listDivider drawable or a solid paint in the divider
 * color. getItemOffsets reserves dividerHeight below such rows, and onDraw paints into that gap.
 * Subclasses change which pairs get a divider and shift it through the three offset hooks, which
 * are read only while drawing.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import androidx.core.view.ViewCompat;

public class BaseDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The drawable's intrinsic height when a drawable is used, otherwise the drawer list divider
     * height dimension.
     */
    public final int dividerHeight;
    @Nullable
    public Drawable drawable;
    /**
     * Null whenever drawable is non-null; onDraw picks its branch by checking drawable.
     */
    public final Paint paint;

    public BaseDividerDecoration(@NonNull Context context, boolean useListDivider) {
        // uses the theme's list divider when requested, otherwise a solid line in the divider color
        if (useListDivider) {
            final TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            this.drawable = typedArray.getDrawable(0);
            typedArray.recycle();
        }
        // Also reached when the theme supplies no listDivider, so a missing drawable falls back to
        // the paint.
        if (drawable == null) {
            this.paint = new Paint();
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.divider));
            this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.drawer_list_divider_height);
        } else {
            this.paint = null;
            this.dividerHeight = drawable.getIntrinsicHeight();
        }
    }

    /**
     * Extra downward shift of the divider from the row's bottom; it is not added to the gap
     * getItemOffsets reserves.
     */
    public int getTopOffset(@NonNull Context context, int prevViewType, int nextViewType) {
        return 0;
    }

    public int getLeftOffset(@NonNull View divider, int prevViewType, int nextViewType) {
        return 0;
    }

    public int getRightOffset(@NonNull View divider, int prevViewType, int nextViewType) { return 0; }

    public boolean shouldDrawDivider(int prevViewType, int nextViewType) {
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        final int pos = parent.getChildAdapterPosition(child);
        if (pos == RecyclerView.NO_POSITION) {
            // An item being removed has no position, so no type to compare.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The row's own type is passed first and the following row's type second, the same order
        // onDraw uses.
        final int prevViewType = adapter.getItemViewType(pos);
        final int nextViewType = adapter.getItemViewType(pos + 1);

        int paddingBottom = shouldDrawDivider(prevViewType, nextViewType) ? dividerHeight : 0;
        outRect.set(0, 0, 0, paddingBottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // One less than the item count, since the last item has no successor; an empty adapter
        // gives -1 and the loop does not run.
        final int childCount = adapter.getItemCount() - 1;

        // Walks every adapter position, not only the visible ones; positions without a laid-out
        // view get null from findViewByPosition and are skipped.
        for(int i = 0; i < childCount; i++) {
            final int prevViewType = adapter.getItemViewType(i);
            final int nextViewType = adapter.getItemViewType(i + 1);

            if (shouldDrawDivider(prevViewType, nextViewType)) {

                final View child = manager.findViewByPosition(i);
                if (child != null) {

                    final Context context = parent.getContext();
                    // The child's translationY is added so the divider moves with an animated row.
                    final float bottomMargin = ViewCompat.getTranslationY(child);
                    final int childBottom = child.getBottom();

                    final int top = childBottom + getTopOffset(context, prevViewType, nextViewType) + (int) bottomMargin;
                    // Example: a child bottom of 300, no offsets or translation, and a
                    // dividerHeight of 2 draw the divider from 300 to 302, inside the reserved
                    // gap.
                    final int bottom = dividerHeight + top;

                    final int xl = left + getLeftOffset(child, prevViewType, nextViewType);
                    final int xr = right - getRightOffset(child, prevViewType, nextViewType);
                    // Maps the child's 0 to 1 alpha to 0 to 255 so dividers fade with their rows.
                    final int alpha = (int) (255 * child.getAlpha());
                    if (drawable == null) {
                        paint.setAlpha(alpha);
                        c.drawRect(xl, top, xr, bottom, paint);
                    } else {
                        drawable.setAlpha(alpha);
                        drawable.setBounds(xl, top, xr, bottom);
                        drawable.draw(c);
                    }
                }
            }
        }
    }
}
