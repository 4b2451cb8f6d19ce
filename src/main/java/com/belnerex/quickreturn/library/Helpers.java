/*
 * Holds a static height cache keyed by adapter position, which computeScrollY both fills and
 * reads. Every list measured this way shares that one table, and positions never seen at the top
 * add nothing to the sum.
 */
package com.belnerex.quickreturn.library;

import android.view.View;
import android.widget.AbsListView;

import java.util.Dictionary;
import java.util.Hashtable;

public class Helpers {

    protected static Dictionary<Integer, Integer> childHeights = new Hashtable<Integer, Integer>();

    // Estimates the vertical scroll offset from the cached heights of the items above the first visible one.
    public static int computeScrollY(AbsListView view) {
        int offset = 0;
        View child = view.getChildAt(0);
        if (child != null) {
            int firstVisibleItem = view.getFirstVisiblePosition();
            offset = -child.getTop();

            childHeights.put(view.getFirstVisiblePosition(), child.getHeight());

            // The clamp keeps a child whose top lies below the list edge from making the offset
            // negative.
            if(offset < 0) offset = 0;

            // Example: first visible position 2, child top -30, cached heights 100 at 0 and 120 at
            // 1, gives 30 + 220 = 250.
            for(int i = 0; i < firstVisibleItem; ++i) {
                if(childHeights.get(i) != null) {
                    offset += childHeights.get(i);
                }
            }
        }

        return offset;
    }

}
