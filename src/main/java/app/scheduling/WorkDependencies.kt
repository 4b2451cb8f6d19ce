package app.scheduling

import androidx.work.WorkManager
import app.result.Clock

/**
 * Container class that holds the dependencies needed to run the workers.
 *
 * @property [workManager] an instance of [WorkManager] that can be used to enqueue new work to
 * be executed.
 * @property [timeProvider] an instance of [Clock] that provides the current time of the device.
 */
class WorkDependencies(
    val workManager: WorkManager,
    val timeProvider: Clock
)
