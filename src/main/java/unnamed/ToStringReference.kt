/*
 * Function reference to String.toString with arity 1: invoke casts its input to String and returns
 * that string's toString, so non-String input throws ClassCastException, and INSTANCE is the
 * shared reference.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ToStringReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return (input as String).toString()
    }

    companion object {
        @JvmField
        val INSTANCE = ToStringReference(1, String::class.java, "toString", "toString()Ljava/lang/String;", 0)
    }
}
