/*
 * Wraps one of two composable calls, with the values it needs, as a function of a Composer and an
 * Int. The constructor used sets kind, and invoke reads kind to pick which call to make.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposeContentLambda : Lambda<Unit>, (Composer, Int) -> Unit {
    val kind: Int
    val receiver: ComposeReceiver
    val changed: Int
    val first: Any?
    val second: Any?

    constructor(function: () -> Unit, content: ComposeFunction, receiver: ComposeReceiver, changed: Int) : super(2) {
        this.kind = 0
        this.first = function
        this.second = content
        this.receiver = receiver
        this.changed = changed
    }

    constructor(receiver: ComposeReceiver, param1: Any?, param2: Any?, changed: Int) : super(2) {
        this.kind = 1
        this.receiver = receiver
        this.first = param1
        this.second = param2
        this.changed = changed
    }

    /**
     * The Int argument is unused; kind 0 sets bit 0 of changed before ChangedFlags.update, and any
     * other kind sets bit 0 on the updated value.
     */
    override fun invoke(composer: Composer, i: Int) {
        when (this.kind) {
            0 -> ContentScreen.show(
                this.first as () -> Unit,
                this.second as ComposeFunction,
                this.receiver,
                composer,
                ChangedFlags.update(this.changed or 1))
            else -> this.receiver.render(this.first, this.second, composer, ChangedFlags.update(this.changed) or 1)
        }
    }
}
