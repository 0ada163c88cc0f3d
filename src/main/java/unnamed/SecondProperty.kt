/*
 * A mutable property reference that reads and writes PartialTime's second through getSecond and
 * setSecond, accepting a nullable Int.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class SecondProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference1Impl(owner, name, signature, flags) {

  override fun get(receiver: Any?): Any? {
    return (receiver as PartialTime).getSecond()
  }

  override fun set(receiver: Any?, value: Any?) {
    (receiver as PartialTime).setSecond(value as Int?)
  }

  /**
   * A single shared reference instance for the second property.
   */
  companion object {
    @JvmField
    val INSTANCE = SecondProperty(PartialTime::class.java, "second", "getSecond()Ljava/lang/Integer;", 0)
  }

}
