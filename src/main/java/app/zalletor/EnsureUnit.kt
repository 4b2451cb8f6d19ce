package app.zalletor

/**
 * Makes a when over a result an expression, so that each of its cases must be handled.
 */
internal fun Any?.ensureUnit() = Unit
