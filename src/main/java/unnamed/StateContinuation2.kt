/*
 * A continuation for owner.await: on resume it stores the result, sets the sign bit of label and
 * re-enters await with itself. target and state are mutable slots that are not touched here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation2(
    val owner: ContinuationOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  var target: ContinuationOwner? = null
  var state: CancellableCallback? = null
  var result: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    label = label or Int.MIN_VALUE
    return owner.await(this)
  }
}
