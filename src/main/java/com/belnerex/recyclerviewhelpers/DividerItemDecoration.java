/*
 * Adds fixed pixel offsets to the left, right, top and bottom of every item. The second
 * constructor turns optional dimension resource ids into those pixel values.
 */
package com.belnerex.recyclerviewhelpers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    int left;
    int right;
    int bottom;
    int top;

    public DividerItemDecoration(int left, int right, int top, int bottom)
    {
        this.right = right;
        this.left = left;
        this.top = top;
        this.bottom = bottom;
    }

    public DividerItemDecoration(Integer leftResId, Integer rightResId, Integer topResId, Integer bottomResId, Context context)
    {
        // A null resource id gives 0 for that side. getDimensionPixelSize converts each dimension
        // to whole pixels. The argument order is left, right, top, bottom.
        this(leftResId == null ? 0 : context.getResources().getDimensionPixelSize(leftResId), rightResId == null ? 0 : context.getResources().getDimensionPixelSize(rightResId), topResId == null ? 0 : context.getResources().getDimensionPixelSize(topResId), bottomResId == null ? 0 : context.getResources().getDimensionPixelSize(bottomResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The base call resets outRect to zero, so the final offsets equal the configured values.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left += left;
        outRect.right += right;
        outRect.top += top;
        outRect.bottom += bottom;
    }
}
