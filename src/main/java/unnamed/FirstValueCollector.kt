package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * A collector that stores the value it receives into [target].
 *
 * Aborts the collection of the flow after receiving that value.
 */
class FirstValueCollector<T : Any>(
    private val target: Ref.ObjectRef<T?>,
    private val variant: Int,
) : FlowSink<T> {
    override suspend fun emit(value: T) {
        // Both variants store the value and abort.
        when (variant) {
            // The value is stored before throwing, so the caller reads it from target after
            // catching the abort.
            0 -> {
                target.element = value
                // Passing this as owner lets the catching site tell its own abort apart.
                throw AbortFlowException(this)
            }
            else -> {
                target.element = value
                throw AbortFlowException(this)
            }
        }
    }
}
