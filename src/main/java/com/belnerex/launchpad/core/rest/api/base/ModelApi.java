package com.belnerex.launchpad.core.rest.api.base;

/**
 * What an ApiRepository asks before it fetches: whether the stored models of a class are due for a
 * refresh from the API (needsRefresh, also asked as isStale, shouldRefresh or isExpired).
 */
public interface ModelApi<T> {
    boolean needsRefresh(Class<? extends T> modelClass);

    boolean isStale(Class<? extends T> modelClass);

    boolean shouldRefresh(Class<? extends T> modelClass);

    boolean isExpired(Class<? extends T> modelClass);
}
