/*
 * Emits in one of three ways: 0 sends a computed value downstream, 1 hands value to
 * AppUtils2.withThreadContext with the stored context, flow and action, and any other index
 * launches one task per String.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

// One collector class for three kinds of emit, chosen by stateIndex.
public class SuspendingCollector2(
  public val stateIndex: Int,
  public val context: Any?,
  public val flow: Any?,
  public val action: Any?,
) : FlowValue {
  /**
   * Builds the state-1 form: flow holds ContextState.capture(context) and action wraps w in a
   * SuspendBlock.
   */
  public constructor(w: FlowValue, context: CoroutineContext) : this(
      1,
      context,
      ContextState.capture(context),
      SuspendBlock(w, null, 21),
  )

  public override suspend fun emit(value: Any?) {
    when (stateIndex) {
      0 -> {
        val downstream = context as FlowValue
        // The incoming value is not used; the emitted value comes only from flow and action.
        val computed = ValueComputer.compute(flow as ComputeSource, true, action as ComputeAction)
        downstream.emit(computed)
      }
      1 -> {
        AppUtils2.withThreadContext(context as CoroutineContext, value, flow, action as SuspendBlock)
      }
      else -> {
        val text = value as String
        val holder = context as JobHolder
        val running = holder.job
        // Cancel the previous run before launching a new one.
        if (running != null) {
          running.cancel(null)
        }
        // The new job is stored in holder, so the next String cancels it and only the latest
        // launch is left running.
        holder.job = Launchers.launch(
          holder.scope,
          null,
          null,
          LaunchBlock(flow as TaskOwner, text, holder, action as TaskTarget, null, 3),
          3,
        )
      }
    }
  }
}
