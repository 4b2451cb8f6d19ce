/*
 * Base for repositories backed by a remote API. It keeps the ModelApi given at construction,
 * exposes it through getApi, and names the request directions used for paged loads.
 */
package com.belnerex.launchpad.core.repositories.base;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.rest.api.base.ModelApi;

public abstract class ApiRepository<T extends Model> extends Repository<T> {
    ModelApi<T> api;

    protected ApiRepository(ModelApi<T> api) {
        this.api = api;
    }

    public ModelApi<T> getApi() {
        return this.api;
    }

    public enum RequestDirection {
        PREVIOUS,
        NEXT,
        REPLACE,
    }
}
