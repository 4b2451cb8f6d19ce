/*
 * Extends Device with a CurrentUser read from the JSON key user, so one JSON object yields both
 * the device fields and a user; the getter returns that user as stored.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a migrated device with user information.
 */
public class MigratedDevice extends Device {
    public static final String MIGRATED_USER = "user";

    @SerializedName(value = "user")
    protected CurrentUser migratedUser;

    public CurrentUser getMigratedUser() {
        return migratedUser;
    }

    public void setMigratedUser(CurrentUser migratedUser) {
        this.migratedUser = migratedUser;
    }
}
