/*
 * Coroutine continuation for SuspendCallOwner.call that keeps the resume result, the state label
 * and one saved CallValue between suspensions.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that re-enters SuspendCallOwner.call after a suspension.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
public class SuspendCallState(
  public val owner: SuspendCallOwner,
  continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
  public var result: Result<Any?>? = null
  public var label: Int = 0
  public var saved: CallValue? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit, the flag Kotlin's generated state machines use to tell a resumption from
    // a fresh call.
    label = label or Int.MIN_VALUE
    return owner.call(null, this)
  }
}
