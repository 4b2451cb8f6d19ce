/*
 * The two states a load can be in: in progress or finished.
 */
package app.result

enum class LoadState {
    LOADING, LOADED
}
