/*
 * Wraps a WorkManager and exposes it publicly; its companion object is empty.
 */
package app.notification.work

import androidx.work.WorkManager

class WorkManagerHolder(val workManager: WorkManager) {
    companion object
}
