/*
 * Zero-argument callback whose behaviour depends on kind: a non-zero kind delegates to
 * CoroutineDispatchHolder.handlePending for the view, while kind 0 refreshes the view's hover
 * timestamp and posts its hoverRunnable.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

class HoverPostAction(val view: CoroutineDispatchHolder, val kind: Int) : Lambda<Any>(0),
    Function0<Any> {
    override fun invoke(): Any {
        return if (this.kind != 0) {
            CoroutineDispatchHolder.handlePending(
                this.view
            )
        } else {
            val event: MotionEvent? = this.view.lastMotionEvent
            if (event != null) {
                val action: Int = event.getActionMasked()
                // Only hover-move (7) and hover-enter (9) update lastHoverTime and post the
                // runnable; other actions, or no stored event, do nothing.
                if (action == 7 || action == 9) {
                    this.view.lastHoverTime = SystemClock.uptimeMillis()
                    val view: CoroutineDispatchHolder = this.view
                    view.post(view.hoverRunnable)
                }
            }
            Unit as Any
        }
    }
}
