/*
 * Wraps an uncaught exception handler. On a crash it first saves the current time as the last
 * crash time in the app preferences repository, then passes the same thread and throwable to the
 * wrapped handler. The repository is taken from CoreController when the handler is created.
 */
package com.belnerex.launchpad.utils;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.contracts.AppPreferencesRepositoryContract;

public class LaunchpadUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    public LaunchpadUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        preferencesRepository.setLastCrashTime(System.currentTimeMillis());
        // Pass control back to the app to handle the crash per its default mechanism
        defaultHandler.uncaughtException(thread, throwable);
    }

    private final AppPreferencesRepositoryContract preferencesRepository =
            CoreController.getAppPreferencesRepository();
    private Thread.UncaughtExceptionHandler defaultHandler;
}
