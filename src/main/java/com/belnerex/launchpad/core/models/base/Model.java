/*
 * Base of these models, adding to ollie.Model a prepareForCache method every subclass must
 * implement.
 */
package com.belnerex.launchpad.core.models.base;

public abstract class Model extends ollie.Model {
    public abstract void prepareForCache();
}
