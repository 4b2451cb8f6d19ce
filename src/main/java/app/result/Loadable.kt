package app.result

/**
 * A value with the state of its loading; data is nullable for the callers that carry none.
 */
data class Loadable<out T> (
    val data: T,
    val state: LoadState
)
