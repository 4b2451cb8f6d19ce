/*
 * Chooses between restarting and initialising a support-library loader, with the loader id as the
 * shared key.
 */
package com.belnerex.launchpad.core.utils;

import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import ollie.OllieLoader;
import ollie.query.ResultQuery;

public class LoaderUtils {

    // Restarts an existing loader on refresh or when its query changed; otherwise initializes it.
    public static void initOrRestartLoader(int id, ResultQuery query, int offset, boolean refresh, boolean hardRefresh, LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks, LoaderManager manager) {
        OllieLoader loader = (OllieLoader) manager.<Cursor>getLoader(id);
        // A missing loader (null) always falls through to initLoader, which creates it. A soft
        // refresh restarts only at offset 0. For example, refresh with offset 20 still calls
        // initLoader when loader.a(query) is true.
        if (loader != null && (hardRefresh || (refresh && offset == 0) || !loader.a(query))) {
            manager.restartLoader(id, null, loaderCallbacks);
        } else {
            manager.initLoader(id, null, loaderCallbacks);
        }
    }
}
