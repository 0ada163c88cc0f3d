/*
 * Holds the state machine's label and last result; each resumption stores the Result, sets label's
 * sign bit and re-runs stateMachine.execute.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation2(val stateMachine: Player, impl: Continuation<Any?>?) : ContinuationImpl(impl)
{

	var result: Any? = null

	var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any?
	{
		this.result = result
		label = label or Int.MIN_VALUE
		return stateMachine.execute(this)
	}
}
