/*
 * Pairs an internal and an external list; toString prints the name SubscriptionHolder.
 */
package unnamed

data class SubscriptionHolder3(val internal: MutableList<Any?>, val external: MutableList<Any?>) {
    override fun toString(): String {
        return "SubscriptionHolder(internal=" + this.internal + ", external=" + this.external + ')'
    }
}
