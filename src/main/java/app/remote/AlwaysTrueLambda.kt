/*
 * Predicate over two nullable values that returns true for every pair.
 */
package app.remote

object AlwaysTrueLambda : ((Any?, Any?) -> Boolean) {
    override fun invoke(p1: Any?, p2: Any?): Boolean {
        return true
    }
}
