package unnamed

/**
 * Copies the captured values into [target]. When the kind or the label changed,
 * the target's cached action is removed and the target is refreshed.
 */
class ApplyStateAction(
    @JvmField val target: CacheEntryHolder,
    @JvmField val source: DataSource?,
    @JvmField val kind: CacheMode?,
    @JvmField val label: String?,
    @JvmField val value: Any?,
    @JvmField val args: Array<Any?>?,
) : () -> Unit {
    override fun invoke() {
        var dirty = false
        // Kind is compared by identity and label by equality; either change marks the target
        // dirty.
        if (target.kind !== kind) {
            target.kind = kind
            dirty = true
        }

        if (target.label != label) {
            target.label = label
            dirty = true
        }

        target.source = source
        target.value = value
        target.args = args

        val cachedAction = target.cachedAction
        // Only a kind or label change drops the cached action and refreshes; a new source, value
        // or args alone keep it.
        if (cachedAction != null && dirty) {
            cachedAction.removeListener()
            target.cachedAction = null
            target.refresh()
        }
    }
}
