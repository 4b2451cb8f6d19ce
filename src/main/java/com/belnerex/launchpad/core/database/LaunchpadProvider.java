/*
 * Configures the Ollie provider with the database file name and schema version, and keeps the
 * superclass's default log level.
 */
package com.belnerex.launchpad.core.database;

import ollie.Ollie;
import ollie.OllieProvider;

public class LaunchpadProvider extends OllieProvider {

    @Override
    protected String getDatabaseName() {
        return "launchpad.db";
    }

    @Override
    protected int getDatabaseVersion() {
        return 40;
    }

    @Override
    protected Ollie.LogLevel getLogLevel() {
        // Returns the inherited level unchanged.
        return super.getLogLevel();
    }
}
