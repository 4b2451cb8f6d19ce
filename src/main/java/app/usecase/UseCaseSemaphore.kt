/*
 * Gate contract where tryAcquire reports success and release gives the gate back.
 */
package app.usecase

interface UseCaseSemaphore {
    fun tryAcquire(): Boolean
    fun release()
}
