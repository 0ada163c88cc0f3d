package unnamed

import kotlin.reflect.KClass

internal class PlaybackEventFilter : (KClass<*>) -> Boolean {

    // True for every event class that is not a playback event
    override fun invoke(kc: KClass<*>) = !playbackEvents.contains(kc)

    companion object {

        // One shared instance is enough because the filter keeps no state.
        val FILTER: (KClass<*>) -> Boolean = PlaybackEventFilter()
    }
}
