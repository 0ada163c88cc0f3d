/*
 * Keeps the suspended locals of ThumbnailTrackLoader.loadThumbnails; on resume, invokeSuspend
 * stores the result, sets the top bit of resumeLabel and re-enters loadThumbnails with this
 * continuation to continue from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    private val target: ThumbnailTrackLoader,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var owner: ThumbnailTrackLoader? = null
    var state: ThumbnailNetwork? = null
    var result: Any? = null
    var resumeLabel: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return target.loadThumbnails(null, this)
    }
}
