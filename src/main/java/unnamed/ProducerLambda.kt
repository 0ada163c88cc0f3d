/*
 * Kind 0 runs the updates call with a CacheSetter and returns Unit; any other kind returns
 * FlowTerminals.first of the updates.
 */
package unnamed

class ProducerLambda(val kind: Int, val owner: ConfigUpdater) {
    suspend fun run(): Any? = when (kind) {
        0 -> {
            owner.updater.updates().execute(CacheSetter(0, owner.cachedSession))
            Unit
        }
        else -> FlowTerminals.first(owner.updater.updates())
    }
}
