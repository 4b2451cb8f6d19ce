package com.belnerex.launchpad.core.rest.refresh;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.rest.api.base.ModelApi;

import ollie.Ollie;
import ollie.query.Select;

/**
 * Stored models are due for a refresh when none is stored, or when the newest was written
 * (updated_locally) more than the given number of seconds ago. A subclass overrides the check under
 * any of its names (needsRefresh, isStale, shouldRefresh, isExpired): each name asks the next, and
 * the last one does the check.
 */
public class RefreshStrategy<T extends Model> implements ModelApi<T> {
    protected final long maxAgeSeconds;

    public RefreshStrategy(long maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public boolean needsRefresh(Class<? extends T> modelClass) {return isStale(modelClass);}

    @Override
    public boolean isStale(Class<? extends T> modelClass) {return shouldRefresh(modelClass);}

    @Override
    public boolean shouldRefresh(Class<? extends T> modelClass) {return isExpired(modelClass);}

    @Override
    public boolean isExpired(Class<? extends T> modelClass) {
        return isExpired(new Select("MAX(updated_locally)").a(modelClass).a(Long.class));
    }

    /** Whether the row of this id is missing or older than the maximum age. */
    public boolean isStaleById(Class<? extends T> modelClass, long id) {
        return isExpired(new Select("updated_locally").a(modelClass).a(Ollie.a(modelClass) + "._id = ?", id).a(Long.class));
    }

    /** Whether this model is missing or older than the maximum age. */
    public boolean isExpired(T model) {
        return model == null || model.getId() == null || isStaleById(modelClassOf(model), model.getId());
    }

    @SuppressWarnings("unchecked")
    private Class<? extends T> modelClassOf(T model) {return (Class<? extends T>) model.getClass();}

    /** Whether a write at this time (milliseconds, null for none) is older than the maximum age. */
    protected boolean isExpired(Long writtenAt) {
        return writtenAt == null || System.currentTimeMillis() - writtenAt > maxAgeSeconds * 1000L;
    }
}
