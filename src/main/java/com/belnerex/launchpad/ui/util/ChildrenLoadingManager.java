package com.belnerex.launchpad.ui.util;

import java.util.EnumSet;

/**
 * Tracks which parts of a screen (the list and the children it holds) are loading, so that a shared
 * loading indicator stops only once none of them is.
 */
public class ChildrenLoadingManager {

    public enum ChildrenLoadingIds {
        LIST,
        HOTTEST_THREADS,
        THREAD_DETAILS,
        USER_DETAILS
    }

    private final EnumSet<ChildrenLoadingIds> loading = EnumSet.noneOf(ChildrenLoadingIds.class);

    public void startLoading(ChildrenLoadingIds id) {
        loading.add(id);
    }

    public void stopLoading(ChildrenLoadingIds id) {
        loading.remove(id);
    }

    public boolean hasLoading() {
        return !loading.isEmpty();
    }
}
