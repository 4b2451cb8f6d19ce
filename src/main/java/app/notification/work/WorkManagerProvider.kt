/*
 * Keeps a WorkManager privately and exposes no members that use it.
 */
package app.notification.work

import androidx.work.WorkManager

class WorkManagerProvider(private val workManager: WorkManager)
