package app.result.dispatch

import o.a.i0
import o.a.y_2

/**
 * io() calls i0.a() on every request, while main() reads the property i0.a.
 */
class DefaultDispatcherProvider : DispatcherProvider {
    override fun io(): y_2 = i0.a()
    override fun main(): y_2 = i0.a
}
