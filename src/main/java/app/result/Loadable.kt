package app.result

/**
 * The data loaded so far, with the state of its loading.
 */
data class Loadable<out T> (
    val data: T,
    val state: LoadState
)
