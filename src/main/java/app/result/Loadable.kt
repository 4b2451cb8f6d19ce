package app.result

/**
 * data is the loaded value; state tells whether more is still loading.
 */
data class Loadable<out T> (
    val data: T,
    val state: LoadState
)
