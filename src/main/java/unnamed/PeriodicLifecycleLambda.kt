package unnamed

/**
 * Reacts to a subscriber count: any positive count starts sharing, and zero or below leads to
 * stopping.
 */
class PeriodicLifecycleLambda(private val owner: SubscriptionPolicy) : suspend (FlowValue<Any?>, Int) -> Unit {
    override suspend fun invoke(collector: FlowValue<Any?>, interval: Int) {
        val stopDelay = owner.stopDelayMillis

        if (interval > 0) {
            // Subscribers present, emit a start command
            collector.emit(SharingCommand.START)
        } else {
            // No subscribers: if a stop delay is configured, emit a stop command and wait for it,
            // then reset the replay cache.

            Delays.delay(0)

            // With a zero or negative delay the plain STOP is skipped and the reset is emitted at
            // once.
            if (stopDelay > 0) {
                collector.emit(SharingCommand.STOP)
                Delays.delay(stopDelay)
            }

            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
