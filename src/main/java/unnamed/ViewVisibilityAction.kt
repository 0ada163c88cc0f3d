/*
 * Acts as a function reference whose behaviour depends on kind. Kind 0 checks the argument and
 * passes null to the receiver CallbackList's update. Kind 1 posts a VisibilityRunnable only if the
 * view's visibility is not 0 (VISIBLE), and other kinds post one only if it is not 4 (INVISIBLE).
 * Posting defers that work to the view's message queue.
 */
package unnamed

import kotlin.jvm.internal.AdaptedFunctionReference

class ViewVisibilityAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : AdaptedFunctionReference(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                HttpUtils2.checkArgument(p1)
                (receiver as CallbackList).update(null)
            }
            1 -> {
                val viewRef = receiver as ViewRef
                val view = viewRef.view
                if (view != null && view.visibility != 0) {
                    view.post(VisibilityRunnable(view, 5))
                }
            }
            else -> {
                val viewRef2 = receiver as ViewRef
                val view2 = viewRef2.view
                if (view2 != null && view2.visibility != 4) {
                    view2.post(VisibilityRunnable(view2, 4))
                }
            }
        }
    }
}
