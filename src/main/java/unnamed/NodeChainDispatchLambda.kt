package unnamed

import kotlin.jvm.internal.Ref

/**
 * Walks the owner's node chain and lets every tracking node (kind bit 8) fill the shared result,
 * starting a fresh result where a node asks for it.
 */
class NodeChainDispatchLambda(owner: ModifierOwner, ref: Ref.ObjectRef<TrackingResult>) : Function0<Unit> {
        private val owner = owner
        private val ref = ref

        override fun invoke() {
            // The head's aggregate kind set covers the whole chain, so a zero here skips the walk
            // entirely.
            val ni = (owner.nodeChain.head?.aggregateChildKindSet ?: 0) and 8
            if(ni != 0) {
                var j = owner.nodeChain.head
                while(j != null) {
                    if(j.kindSet and 8 != 0) {
                        var sm: Any? = j
                        while(sm != null) {
                            if(sm is TrackingModifierNode) {
                                val tf = (sm as TrackingModifierNode)
                                // A node that starts a new result replaces ref.element before its
                                // cancel flag and applyTo run, so it and every later node write
                                // into the fresh result.
                                if(tf.startsNewResult()) {
                                    val rf = TrackingResult()
                                    ref.element = rf
                                    rf.isStarted = true
                                }
                                if(tf.marksCancelled()) {
                                    ref.element.isCancelled = true
                                }
                                tf.applyTo(ref.element)
                            }
                            // Each matching node is visited once; the inner loop never moves past
                            // it.
                            sm = null
                        }
                    }
                    j = j.next
                }
            }
        }
        
    }
