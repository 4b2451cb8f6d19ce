/*
 * Creates holders whose item width is the width field clamped to a fixed range.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.view.ViewGroup;

import app.thread.viewholders.TrackedViewHolder;

public abstract class ResizableCardAdapter<VH extends TrackedViewHolder> {

    public final int minWidth;

    public final int maxWidth;

    public int width;

    public ResizableCardAdapter(
            final int minWidth, final int maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public abstract VH createHolder(final ViewGroup parent);

    public VH createSizedHolder(final ViewGroup parent) {
        final VH holder = createHolder(parent);
        // Clamps width into range. With min 100 and max 300, a width of 500 gives 300, the default
        // 0 gives 100 and 200 stays 200. If min exceeds max, min wins.
        final int actualWidth = Math.max(Math.min(maxWidth, width), minWidth);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = actualWidth;
        return holder;
    }

}
