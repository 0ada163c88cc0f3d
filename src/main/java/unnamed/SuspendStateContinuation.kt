package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class SuspendStateContinuation(
  private val machine: StateMachineOwner,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

  var result: Any? = null

  /**
   * A plain field, so the state machine reads and writes it directly.
   */
  @JvmField var label = 0
  var value: Any? = null
  var receiver: ReceiverHolder? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    // Kept so the state machine can read the resumed value.
    this.result = result
    // the sign bit tells the state machine that it is being resumed
    label = label or Int.MIN_VALUE
    return machine.execute(this)
  }
}
