/*
 * Turns RecyclerView's per-event deltas into running totals kept by this listener and reports them
 * as new and old positions. For example, totals of 0 and dy 15 call onScrolled(rv, 0, 15, 0, 0).
 */
package com.belnerex.quickreturn.library;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewOnScrollListenerWrapper extends RecyclerView.OnScrollListener implements GenericOnScrollListener<RecyclerView> {

    int totalDx = 0, totalDy = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScrolled(recyclerView, totalDx + dx, totalDy + dy, totalDx, totalDy);
        totalDx += dx;
        totalDy += dy;
    }

}
