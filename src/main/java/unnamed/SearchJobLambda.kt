package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Callers share jobRef, so each call replaces the previous search job.
 */
class SearchJobLambda(
    val jobRef: Ref.ObjectRef<Job?>,
    val holder: SearchHolder
) {

    suspend operator fun invoke(query: String) {
        // Cancel the previous job before starting a new one for this query.
        jobRef.element?.cancel()
        // The job runs in holder.scope, so invoke returns without waiting for the search.
        jobRef.element = holder.scope.launch {
            holder.search(query)
        }
    }
}
