/*
 * Function reference to filterOutPlaybackEvents that returns true only when the given class is
 * absent from PlaybackEvents.playbackEventTypes; a null class throws.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KClass
import kotlin.jvm.functions.Function1

object FilterPlaybackEventsReference : FunctionReferenceImpl(1, PlaybackEvents::class.java, "filterOutPlaybackEvents", "filterOutPlaybackEvents(Lkotlin/reflect/KClass;)Z", 1),
    Function1<KClass<*>?, Boolean> {
    override operator fun invoke(kClass: KClass<*>?): Boolean {
        return !PlaybackEvents.playbackEventTypes.contains(kClass!!)
    }
}
