/*
 * Forwards each value passed to a straight to the wrapped target's i method.
 */
package app.presentation.util

import q.q.q_2
import q.q.t_2

class ConsumerAdapter<T>(private val target: q_2) : t_2<T> {

    override fun a(instance: T) {
        target.i(instance)
    }
}
