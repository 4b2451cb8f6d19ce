package com.belnerex.launchpad.core.rest.refresh;

import com.belnerex.launchpad.core.models.base.Model;

import ollie.query.Select;

/**
 * A RefreshStrategy that also counts the stored models as due while fewer than a minimum are
 * stored.
 */
public class LongRefreshStrategy<T extends Model> extends RefreshStrategy<T> {
    protected final int minimumCount;

    public LongRefreshStrategy(long maxAgeSeconds, int minimumCount) {
        super(maxAgeSeconds);
        this.minimumCount = minimumCount;
    }

    @Override
    public boolean isExpired(Class<? extends T> modelClass) {
        Long count = new Select("COUNT(*)").a(modelClass).a(Long.class);
        return (count == null ? 0 : count) < minimumCount || super.isExpired(modelClass);
    }
}
