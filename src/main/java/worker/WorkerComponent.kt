package worker

import androidx.work.WorkerParameters

interface WorkerComponent {

    interface Builder {

        /**
         * Returns the builder so the parameters call can chain into build().
         */
        fun withWorkerParameters(workerParameters: WorkerParameters): Builder

        fun build(): WorkerComponent
    }
}
