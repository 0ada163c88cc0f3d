/*
 * Function reference of arity 2 that builds a ChannelSegment from an id and a previous segment,
 * reusing that segment's g.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

object CreateSegmentFunction : FunctionReferenceImpl(2, SegmentFactory::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1), Function2<Long, ChannelSegment<Any>, ChannelSegment<Any>> {
    override fun invoke(p1: Long, p2: ChannelSegment<Any>): ChannelSegment<Any> {
        // The !! throws a NullPointerException if the previous segment's g is null.
        return ChannelSegment(p1, p2, p2.g!!, 0)
    }
}
