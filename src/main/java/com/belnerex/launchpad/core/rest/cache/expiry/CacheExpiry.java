package com.belnerex.launchpad.core.rest.cache.expiry;

/** Whether something cached must be fetched again. */
public interface CacheExpiry {
    boolean isExpired();
}
