package unnamed

/**
 * Forwards a metadata value together with a fixed index to the holder's callback.
 */
internal class IndexedValueUpdater(val holder: IndexedCallbackHolder, val index: Int) : (TimedMetadata, Double) -> Unit {
    /**
     * The fixed index lets one shared holder callback tell updaters apart.
     */
    override fun invoke(metadata: TimedMetadata, value: Double) = holder.callback.invoke(metadata, value, index)
}
