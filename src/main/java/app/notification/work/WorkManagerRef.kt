package app.notification.work

import androidx.work.WorkManager

/**
 * Holds the WorkManager that the share receiver enqueues its work on.
 */
class WorkManagerRef(val workManager: WorkManager)
