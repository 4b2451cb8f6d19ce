/*
 * Applies per-cell margins from a CellMarginGetter as RecyclerView item offsets. When a stroke
 * colour and a CellStrokeGetter are both given, it also draws horizontal lines along the top
 * and/or bottom edge of each visible child, over the children. centerCellRect is a static helper
 * that widens the left and right insets so a cell is capped at MAX_CELL_WIDTH and centred, while
 * keeping the original left-right imbalance.
 */
package com.belnerex.launchpad.ui.views.item_decorations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.pelando.R;

public class BaseRecyclerViewDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is read once, in pixels, when the class loads, so ApplicationController.getContext()
     * must already return a context before this class is first used.
     */
    public static final int MAX_CELL_WIDTH
            = ApplicationController.getContext().getResources().getDimensionPixelSize(R.dimen.cell_max_width);

    private CellMarginGetter marginGetter;
    private Paint paint;
    private CellStrokeGetter strokeGetter;

    public BaseRecyclerViewDecoration(CellMarginGetter marginGetter) {
        this.marginGetter = marginGetter;
    }

    /**
     * With a null strokeColor no Paint is created, and onDrawOver then draws nothing even if a
     * strokeGetter is given.
     */
    public BaseRecyclerViewDecoration(Integer strokeColor,
                                      CellStrokeGetter strokeGetter,
                                      CellMarginGetter marginGetter) {
        this.marginGetter = marginGetter;
        this.strokeGetter = strokeGetter;

        if (strokeColor != null) {
            paint = new Paint();
            paint.setColor(strokeColor);
            paint.setStrokeWidth(1f);
        }
    }

    /**
     * Mutates and returns the same Rect. If the space between the insets is at most
     * MAX_CELL_WIDTH, the insets are written back unchanged. Example: width 1000, MAX_CELL_WIDTH
     * 600, left 40, right 20 gives actualWidth 940 and extraPadding 200. The difference is 20, so
     * the result is left 220 and right 180, leaving exactly 600 for the cell.
     */
    public static Rect centerCellRect(Rect rect, RecyclerView recyclerView) {
        int leftPadding = rect.left;
        int rightPadding = rect.right;

        int width = recyclerView.getWidth();
        int actualWidth = width - (leftPadding + rightPadding);

        if (actualWidth > MAX_CELL_WIDTH) {
            // Half the surplus width is the inset each side needs for a centred cell that is
            // exactly MAX_CELL_WIDTH wide.
            int extraPadding = (int)((width - MAX_CELL_WIDTH) / 2f);

            // The original imbalance is added to the larger side and subtracted from the smaller,
            // so the cell shifts by the same amount as before. A difference larger than
            // extraPadding would make one inset negative.
            if (leftPadding > rightPadding) {
                int difference = leftPadding - rightPadding;
                leftPadding = extraPadding + difference;
                rightPadding = extraPadding - difference;
            } else if (rightPadding > leftPadding) {
                int difference = rightPadding - leftPadding;
                leftPadding = extraPadding - difference;
                rightPadding = extraPadding + difference;
            } else {
                rightPadding = leftPadding = extraPadding;
            }

        }

        rect.left = leftPadding;
        rect.right = rightPadding;
        return rect;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the lines sit on top of cell content.
        super.onDrawOver(c, parent, state);

        if (paint != null && strokeGetter != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // This can be RecyclerView.NO_POSITION for a child being removed, so the stroke
                // getter must cope with it.
                int position = parent.getChildAdapterPosition(child);

                if (strokeGetter.hasTopStroke(parent, position, child)) {
                    c.drawLine(child.getLeft(), child.getTop(), child.getRight(), child.getTop(), paint);
                }
                if (strokeGetter.hasBottomStroke(parent, position, child)) {
                    c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Without a margin getter the offsets stay at the superclass's zero values.
        if (marginGetter != null) {
            // The getter must return a non-null Rect. Its values are copied field by field, so the
            // getter's Rect is never stored in outRect.
            Rect outerRect = marginGetter.getCellMargin(parent, parent.getChildAdapterPosition(view), view);

            outRect.left = outerRect.left;
            outRect.top = outerRect.top;
            outRect.right = outerRect.right;
            outRect.bottom = outerRect.bottom;
        }
    }

    public interface CellMarginGetter {

        Rect getCellMargin(RecyclerView recyclerView, int position, View cellView);
    }

    public interface CellStrokeGetter {
        boolean hasTopStroke(RecyclerView recyclerView, int position, View cellView);

        boolean hasBottomStroke(RecyclerView recyclerView, int position, View cellView);
    }
}
