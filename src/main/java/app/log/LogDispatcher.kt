package app.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Dispatches log messages to Firebase Crashlytics. For priorities of INFO and above, throwables are
 * recorded as exceptions and other messages are logged as "priority/tag: message".
 */
object LogDispatcher {
    private val loggers = mutableListOf<Logger>()
    private var loggerArray: Array<Logger> = loggers.toTypedArray()

    /** The dispatcher itself, as the log helpers take it. */
    @JvmStatic
    val instance: LogDispatcher get() = this

    @JvmField
    val defaultLogger: LogDispatcher = this

    fun d(tag: String, message: String) = log(Log.DEBUG, tag, null, message)

    fun d(tag: String, throwable: Throwable) = log(Log.DEBUG, tag, throwable, throwable.toString())

    fun e(tag: String, message: String) = log(Log.ERROR, tag, null, message)

    fun warn(tag: String, message: String) = log(Log.WARN, tag, null, message)

    /** Adds a tree; the array that log() walks is taken anew, so the tree gets the next message. */
    @JvmStatic
    fun plant(tree: LogTree) {
        loggers.add(tree)
        loggerArray = loggers.toTypedArray()
    }

    fun log(priority: Int, tag: String, throwable: Throwable?, message: String?) {
        for (logger in loggerArray) {
            when {
                // Only INFO and higher reach Crashlytics; VERBOSE and DEBUG messages are dropped.
                priority >= Log.INFO -> when {
                    // A throwable takes precedence: it is recorded as an exception, and the tag
                    // and message are not sent.
                    throwable != null -> FirebaseCrashlytics.getInstance().recordException(throwable)
                    else -> FirebaseCrashlytics.getInstance().log(
                        "${
                            when (priority) {
                                Log.ASSERT -> "A"
                                Log.DEBUG -> "D"
                                Log.ERROR -> "E"
                                Log.INFO -> "I"
                                Log.VERBOSE -> "V"
                                Log.WARN -> "W"
                                else -> "X"
                            }
                        }/$tag: $message"
                    )
                }
            }
        }
    }
}
