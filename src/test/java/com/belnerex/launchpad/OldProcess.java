package com.belnerex.launchpad;

import com.belnerex.launchpad.core.database.LaunchpadProvider;

import org.robolectric.Robolectric;

/**
 * The older version's Application started as Android starts its process: the content provider that
 * the manifest declares, which opens the database, is created before Application.onCreate (Robolectric
 * creates providers only on their first use).
 */
public class OldProcess extends ApplicationController {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(LaunchpadProvider.class, "com.belnerex.pelando.launchpad");
        super.onCreate();
    }
}
