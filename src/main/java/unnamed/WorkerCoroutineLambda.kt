package unnamed

import androidx.work.CoroutineWorker

/** Suspend lambda that calls getForegroundInfo (kind 0) or doWork (any other kind) on the worker. */
class WorkerCoroutineLambda(kind: Int, instance: Any) {
    /**
     * The instance must be a CoroutineWorker; the argument is ignored, and every kind other than 0
     * runs doWork.
     */
    private val kind = kind
    private val instance = instance

    suspend operator fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> (instance as CoroutineWorker).getForegroundInfo()
            else -> (instance as CoroutineWorker).doWork()
        }
    }
}
