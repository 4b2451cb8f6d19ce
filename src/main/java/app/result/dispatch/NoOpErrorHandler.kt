/*
 * A function-typed error handler that ignores every throwable it gets, null included.
 */
package app.result.dispatch

object NoOpErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // do nothing
    }
}
