/*
 * Contract for a suspending lookup keyed by a thread id that returns an Int.
 */
package app.thread.count

interface ThreadCounter {
  suspend fun countThreads(threadId: Long): Int
}
