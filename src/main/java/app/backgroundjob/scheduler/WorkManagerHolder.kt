package app.backgroundjob.scheduler

import androidx.work.WorkManager

/**
 * Only keeps a reference to the WorkManager it was given.
 */
class WorkManagerHolder(val workManager: WorkManager)
