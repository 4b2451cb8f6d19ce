/*
 * Every helper forwards straight to LogDispatcher.log with a fixed Android priority, the tag, a
 * throwable or null, and a message. The receiver or dispatcher argument is never read, so a null
 * one works. Helpers that take a throwable log it at ERROR with its toString() as the message. The
 * JvmName annotations give Java callers separate names for the dispatcher-first functions.
 */
@file:JvmName("Logging")

package app.log

import android.util.Log

/*
 * The log helpers that the app calls on a logger (LogDispatcher, Timber) or with one as the first
 * argument. Each goes to LogDispatcher.
 */

fun Any?.logDebug(tag: String, message: String) = LogDispatcher.log(Log.DEBUG, tag, null, message)

fun Any?.logInfo(tag: String, message: String) = LogDispatcher.log(Log.INFO, tag, null, message)

fun Any?.logWarning(tag: String, message: String) = LogDispatcher.log(Log.WARN, tag, null, message)

fun Any?.logError(tag: String, message: String) = LogDispatcher.log(Log.ERROR, tag, null, message)

/**
 * Throwable.toString() gives the class name and, when present, the message, so the entry has
 * readable text while the throwable keeps the stack.
 */
fun Any?.logError(tag: String, throwable: Throwable) = LogDispatcher.log(Log.ERROR, tag, throwable, throwable.toString())

fun Any?.logException(tag: String, throwable: Throwable) = LogDispatcher.log(Log.ERROR, tag, throwable, throwable.toString())

fun Any?.warn(tag: String, message: String) = LogDispatcher.log(Log.WARN, tag, null, message)

fun Any?.logMessage(tag: String, message: String) = LogDispatcher.log(Log.DEBUG, tag, null, message)

fun Any?.logAsError(tag: String, throwable: Throwable) = LogDispatcher.log(Log.ERROR, tag, throwable, throwable.toString())

@JvmName("logWithTagWith")
fun logWithTag(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(Log.DEBUG, tag, null, message)

/**
 * The extension logMessage above also compiles to logMessage(Object, String, String), so without
 * this JvmName the two would clash.
 */
@JvmName("logMessageWith")
fun logMessage(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(Log.DEBUG, tag, null, message)

@JvmName("logDebugWith")
fun logDebug(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(Log.DEBUG, tag, null, message)

@JvmName("logInfoWith")
fun logInfo(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(Log.INFO, tag, null, message)

@JvmName("logWarningWith")
fun logWarning(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(Log.WARN, tag, null, message)

@JvmName("logErrorWith")
fun logError(dispatcher: Any?, tag: String, message: String) = LogDispatcher.log(Log.ERROR, tag, null, message)

/**
 * Shares the name logErrorWith with the String version, and the Throwable parameter keeps their
 * JVM signatures apart.
 */
@JvmName("logErrorWith")
fun logError(dispatcher: Any?, tag: String, throwable: Throwable) = LogDispatcher.log(Log.ERROR, tag, throwable, throwable.toString())

@JvmName("logExceptionWith")
fun logException(dispatcher: Any?, tag: String, throwable: Throwable) = LogDispatcher.log(Log.ERROR, tag, throwable, throwable.toString())
