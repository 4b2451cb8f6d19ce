/*
 * Declares a component built per worker run: the builder takes WorkerParameters, and the result
 * hands out providers for eleven worker kinds, all typed as ListenableWorker.
 */
package worker

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider

interface WorkerComponent {

    /** The workers that AppWorkerFactory creates, each made with this component's parameters. */
    val cleanupWorker: Provider<ListenableWorker>
    val notificationWorker: Provider<ListenableWorker>
    val mediaWorker: Provider<ListenableWorker>
    val syncWorker: Provider<ListenableWorker>
    val uploadWorker: Provider<ListenableWorker>
    val dataWorker: Provider<ListenableWorker>
    val pollWorker: Provider<ListenableWorker>
    val rateWorker: Provider<ListenableWorker>
    val resetWorker: Provider<ListenableWorker>
    val dailyWorker: Provider<ListenableWorker>
    val backupWorker: Provider<ListenableWorker>

    interface Builder {

        // Returns the builder itself for chaining. The parameters given here are the ones the
        // provided workers are made with, so set them before build.
        fun withWorkerParameters(workerParameters: WorkerParameters): Builder

        fun build(): WorkerComponent
    }
}
