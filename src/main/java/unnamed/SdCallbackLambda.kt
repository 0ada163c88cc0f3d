/*
 * A one-argument callback that casts its argument to ZoomHelper and attaches target, using attach
 * for kind 0 and attachAt with 0, 0 for any other kind.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SdCallbackLambda(val target: ZoomTarget, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(helper: Any?) {
        when (kind) {
            0 -> ZoomHelper.attach(helper as ZoomHelper, target)
            else -> ZoomHelper.attachAt(helper as ZoomHelper, target, 0, 0)
        }
    }
}
