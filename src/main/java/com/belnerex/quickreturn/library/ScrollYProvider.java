/*
 * Strategy AbsOnScrollListenerWrapper calls for a list's vertical offset; Helpers.computeScrollY
 * matches its signature.
 */
package com.belnerex.quickreturn.library;

import android.widget.AbsListView;

public interface ScrollYProvider {
    public int getScrollY(AbsListView view);
}
