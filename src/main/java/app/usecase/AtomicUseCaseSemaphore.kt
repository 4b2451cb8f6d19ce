/*
 * A lock-free single-permit gate in which tryAcquire succeeds for only one caller until release
 * sets the flag back.
 */
package app.usecase

import java.util.concurrent.atomic.AtomicBoolean

class AtomicUseCaseSemaphore : UseCaseSemaphore {
    private val acquired = AtomicBoolean(true)

    override fun tryAcquire(): Boolean {
        return acquired.compareAndSet(true, false)
    }

    override fun release() {
        acquired.set(true)
    }
}
