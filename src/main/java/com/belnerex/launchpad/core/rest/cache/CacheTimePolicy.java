package com.belnerex.launchpad.core.rest.cache;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

/**
 * A RefreshStrategy with two ages: the stored models are due for a refresh (needsRefresh, isStale,
 * shouldRefresh) after the first, and expired (isExpired) after the second.
 */
public class CacheTimePolicy<T extends Model> extends RefreshStrategy<T> {
    protected final long expirySeconds;

    public CacheTimePolicy(long refreshSeconds, long expirySeconds) {
        super(refreshSeconds);
        this.expirySeconds = expirySeconds;
    }

    @Override
    public boolean shouldRefresh(Class<? extends T> modelClass) {
        return super.isExpired(modelClass);
    }

    @Override
    public boolean isExpired(Class<? extends T> modelClass) {
        return new RefreshStrategy<T>(expirySeconds).isExpired(modelClass);
    }
}
