/*
 * Event carrying an updated Configuration; the field is package-private and has no getter.
 */
package com.belnerex.launchpad.core.events;

import com.belnerex.launchpad.core.models.Configuration;

public class ConfigurationsUpdatedEvent {
    Configuration configuration;

    public ConfigurationsUpdatedEvent(Configuration configuration) {
        this.configuration = configuration;
    }
}
