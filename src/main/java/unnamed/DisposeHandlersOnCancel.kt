/*
 * On cancellation, disposes the handle of every AwaitAllNode it was given, in array order.
 */
package unnamed

class DisposeHandlersOnCancel(
    val handles: Array<out AwaitAllNode>
) : CancellationHandler {
    override fun onCancel(cause: Throwable?) { disposeHandles() }
    fun disposeHandles() { handles.forEach { it.handle.dispose() } }
    override fun toString(): String = "DisposeHandlersOnCancel[$handles]"
}
