/*
 * Wraps a KType and delegates every KType member to it, overriding equals, hashCode and toString.
 * Equality needs the other object to be a KTypeWrapper whose wrapped type is equal and whose
 * KClass classifier has the same Java class; hashCode comes from the wrapped type.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

@OptIn(ExperimentalStdlibApi::class)
class KTypeWrapper(private val wrapped: KType) : KType by wrapped {

    @OptIn(ExperimentalStdlibApi::class)
    override fun equals(other: Any?): Boolean {
        val otherWrapped = (other as? KTypeWrapper)?.wrapped
        return when {
            // A non-wrapper argument gives a null otherWrapped and so compares unequal.
            wrapped != otherWrapped -> false
            wrapped.classifier is KClass<*> && other is KType && other.classifier is KClass<*> -> {
                (wrapped.classifier as? KClass<*>)?.java == (other.classifier as? KClass<*>)?.java
            }
            else -> false
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun hashCode(): Int {
        return wrapped.hashCode()
    }

    override fun toString(): String {
        return "KTypeWrapper: $wrapped"
    }
}
