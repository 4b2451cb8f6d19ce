/*
 * Adapts AbsListView scroll callbacks to GenericOnScrollListener.onScrolled by pairing each new
 * position with the one reported before. The vertical offset comes from the injected
 * ScrollYProvider and the horizontal one from the view.
 */
package com.belnerex.quickreturn.library;

import android.widget.AbsListView;

public abstract class AbsOnScrollListenerWrapper implements GenericAbsOnScrollListenerWrapper {
    int previousScrollX = 0;
    int previousScrollY = 0;
    ScrollYProvider scrollYProvider;

    protected AbsOnScrollListenerWrapper(ScrollYProvider scrollYProvider) {
        this.scrollYProvider = scrollYProvider;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollX = view.getScrollX();
        int scrollY = scrollYProvider.getScrollY(view);

        onScrolled(view, scrollX, scrollY, previousScrollX, previousScrollY);

        // Saved after the callback so the next call sees these as its old values; the first call
        // compares against 0.
        previousScrollX = scrollX;
        previousScrollY = scrollY;
    }
}
