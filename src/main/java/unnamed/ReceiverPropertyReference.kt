/*
 * A bound zero-argument property reference whose get picks its value by selector: 0 gives the
 * receiver's simple class name, 1 the player's currentTime, any other value its duration.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference0Impl

class ReceiverPropertyReference(
    flags: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    val selector: Int,
) : PropertyReference0Impl(boundReceiver, owner, name, signature, flags) {
    override fun get(): Any? {
        when (selector) {
            0 -> {
                return receiver!!.javaClass.simpleName
            }

            1 -> {
                return (receiver as MediaPlayerHandle).player.currentTime
            }

            else -> {
                return (receiver as MediaPlayerHandle).player.duration
            }
        }
    }
}
