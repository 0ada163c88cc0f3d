/*
 * Applies a RangeMapping's clamp and conversion in an order chosen by kind.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.ranges.coerceIn

class RangeClampLambda(val owner: RangeMapping, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val doubleValue = (p1 as Number).toDouble()
        // Kind 0 clamps, then converts through outputMapping. Other kinds convert through
        // inputMapping, then clamp, so only they guarantee a result within min and max.
        when (kind) {
            0 -> {
                val value = doubleValue.coerceIn(owner.min, owner.max)
                return owner.outputMapping.convert(value)
            }

            else -> {
                val value = owner.inputMapping.convert(doubleValue).coerceIn(owner.min, owner.max)
                return value
            }
        }
    }
}
