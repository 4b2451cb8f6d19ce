package app.core.data.api.logging.report;

import android.util.Log;

import app.log.LogDispatcher;

/**
 * Reports the app's non-fatal errors and messages to the crash log (LogDispatcher, on to
 * Crashlytics).
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static void report(Throwable throwable) {
        LogDispatcher.INSTANCE.log(Log.ERROR, TAG, throwable, String.valueOf(throwable));
    }

    public void log(String message) {
        LogDispatcher.INSTANCE.log(Log.ERROR, TAG, null, message);
    }
}
