package app.result

/**
 * data is untyped and nullable, so readers must check for null and cast.
 */
data class Loadable (
    val data: Any?,
    val state: LoadState
)
