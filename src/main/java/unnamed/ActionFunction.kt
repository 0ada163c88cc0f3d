/*
 * Runs one of several unrelated zero-argument actions, chosen by the integer kind, while acting as
 * a Kotlin function reference that can be passed wherever a Function0 is expected. invoke switches
 * on kind and casts the inherited receiver to whatever type that branch needs, so the caller must
 * pair the receiver with the kind. Kind 7 is the largest branch. It runs a three-phase focus
 * invalidation over the sets held by a FocusInvalidator: first focus-properties nodes, then
 * focus-event nodes, then focus-target nodes. Each phase relies on the sets filled by the phase
 * before it. The companion supplies the reference metadata only for the one-argument constructor.
 */
package unnamed

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import java.time.Clock
import java.util.Objects
import kotlin.jvm.internal.FunctionReferenceImpl

class ActionFunction : FunctionReferenceImpl, Function0<Any?> {
    /**
     * Selects the branch of invoke. Values 0 to 11 have their own branches, and every other value
     * falls through to the current-item report.
     */
    val kind: Int

    /**
     * Sets arity and flags to 0 and takes the rest of the metadata from the companion. Only kinds
     * 4, 5 and 6 get the thread-check metadata; every other kind gets UtcClock.instance as
     * receiver. A kind whose branch casts receiver to another type therefore needs the full
     * constructor.
     */
    constructor(kind: Int) : super(
        0,
        referenceReceiver(kind),
        referenceOwner(kind),
        referenceName(kind),
        referenceSignature(kind),
        0,
    ) {
        this.kind = kind
    }

    /**
     * Passes the reference metadata through unchanged, so the caller supplies the receiver that
     * the chosen branch will cast.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Returns the branch's own value: a session handle or null, a Boolean, a Timestamp, the
     * holder's computed value, or Unit for branches that run only for their effects.
     */
    override fun invoke(): Any? {
        when (kind) {
            // On API 30 and up, the view's content-capture importance is set to 1 first. On API 29
            // and up, the result is a handle pairing the view's session with the view. The result
            // is null when there is no session or the API level is below 29.
            0 -> {
                val view = receiver as View
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentCaptureApi30.setImportance(view, 1)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentCaptureSession: ContentCaptureSession? =
                        ContentCaptureApi29.session(view)
                    if (contentCaptureSession != null) {
                        return ContentCaptureSessionHandle(contentCaptureSession, view)
                    }
                }
                return null
            }
            1 -> {
                val holder = receiver as CoroutineDispatchHolder
                // Focus is cleared when the holder is focused itself or holds focus in a
                // descendant; otherwise nothing changes.
                if (holder.isFocused || holder.hasFocus()) {
                    holder.clearFocus()
                }
                return Unit
            }
            2 -> return (receiver as CoroutineDispatchHolder).computeValue()
            3 -> {
                return Timestamp(
                    Objects.requireNonNull(
                        Clock.systemUTC().instant()
                    )
                )
            }
            4 -> {
                val name = Thread.currentThread().name
                // True only on threads whose name starts with this prefix. Kind 5 does the same
                // check with the blocking prefix.
                return name.startsWith("Firebase Background Thread #")
            }
            5 -> {
                val name = Thread.currentThread().name
                return name.startsWith("Firebase Blocking Thread #")
            }
            6 -> return !Looper.getMainLooper().isCurrentThread
            7 -> {
                val invalidator = receiver as FocusInvalidator
                val eventNodes = invalidator.focusEventNodes
                val changedTargets = invalidator.changedTargets
                val targetNodes = invalidator.focusTargetNodes
                val propertiesNodes = invalidator.focusPropertiesNodes
                // Sets are scanned in groups of 8 slots; a metadata byte below 0x80 marks a filled slot.
                val propertiesElements = propertiesNodes.elements
                val propertiesMetadata = propertiesNodes.metadata
                // Index of the last group to scan. A metadata array of length 2 gives 0, so one
                // group is visited; a shorter array skips the loop entirely.
                val lastPropertiesGroup = propertiesMetadata.size - 2
                if (lastPropertiesGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = propertiesMetadata[group]
                        // A group whose word fails this mask test is skipped without visiting any
                        // of its slots.
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            // Gives 8 for every group before the last and 7 for the last. With
                            // lastPropertiesGroup = 1, group 0 gives (0 - 1).inv() = 0, and ushr
                            // 31 leaves 0, so 8 slots. Group 1 gives (0).inv() = -1, and ushr 31
                            // gives 1, so 7 slots.
                            val slots = 8 - (group - lastPropertiesGroup).inv().ushr(31)
                            for (slot in 0 until slots) {
                                if ((word and 255L) < 128L) {
                                    // The element index is group * 8 + slot; for example, group 2,
                                    // slot 3 reads elements[19].
                                    val properties = propertiesElements[(group shl 3) + slot] as ResponseListener
                                    if ((properties as ModifierNode).node.isAttached) {
                                        val node = (properties as ModifierNode).node
                                        if (node is FocusableNode) {
                                            targetNodes.add(node)
                                        }
                                        // If the node is not attached, Logger4.fail is called and
                                        // invoke returns null without running the later phases or
                                        // clearing the sets.
                                        if (!node.isAttached) {
                                            Logger4.fail("visitChildren called on an unattached node")
                                            return null
                                        }
                                        // Depth-first stack with initial room for 16 nodes. It is
                                        // seeded with the node's direct child when there is one,
                                        // and otherwise through NodeTraversal.addChildren.
                                        val stack: CallbackList = CallbackList(
                                            arrayOfNulls<ModifierNode>(
                                                16
                                            )
                                        )
                                        val child = node.child
                                        if (child == null) {
                                            NodeTraversal.addChildren(stack, node)
                                        } else {
                                            stack.add(child)
                                        }
                                        while (stack.isNotEmpty()) {
                                            val next = stack.removeAt(stack.size - 1) as ModifierNode
                                            // If the popped node's childKinds lacks bit 1024, its
                                            // children are pushed. Otherwise its child chain is
                                            // walked to the first node whose kinds has that bit.
                                            // That node is collected if it is a FocusableNode, and
                                            // nothing below it is searched.
                                            if ((next.childKinds and 1024) == 0) {
                                                NodeTraversal.addChildren(stack, next)
                                            } else {
                                                var candidate: ModifierNode? = next
                                                while (candidate != null) {
                                                    if ((candidate.kinds and 1024) != 0) {
                                                        if (candidate is FocusableNode) {
                                                            targetNodes.add(candidate)
                                                        }
                                                        break
                                                    }
                                                    candidate = candidate.child
                                                }
                                            }
                                        }
                                    }
                                }
                                // Moves the next slot's metadata byte into the low 8 bits.
                                word = word shr 8
                            }
                            // Only the last group has fewer than 8 slots, so this ends the scan
                            // after it.
                            if (slots != 8) {
                                break
                            }
                        }
                        if (group == lastPropertiesGroup) {
                            break
                        }
                        group++
                    }
                }
                propertiesNodes.clear()
                // Second phase: for each attached event listener, gathers the focus targets at and
                // below its node and compares them with targetNodes, which the first phase filled.
                val eventElements = eventNodes.elements
                val eventMetadata = eventNodes.metadata
                val lastEventGroup = eventMetadata.size - 2
                if (lastEventGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = eventMetadata[group]
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            val slots = 8 - (group - lastEventGroup).inv().ushr(31)
                            for (slot in 0 until slots) {
                                if ((word and 255L) < 128L) {
                                    val listener = eventElements[(group shl 3) + slot] as FocusListenerNode
                                    val listenerNode = listener.node
                                    if (listenerNode.isAttached) {
                                    var focusTarget: FocusableNode? = null
                                    // noChangedTarget becomes false once a found target is already
                                    // in targetNodes. multipleTargets becomes true once a second
                                    // target is found.
                                    var noChangedTarget = true
                                    var multipleTargets = false
                                    if (listenerNode is FocusableNode) {
                                        if (focusTarget != null) {
                                            multipleTargets = true
                                        }
                                        // A target that is already queued is recorded in
                                        // changedTargets, so the third phase notifies it even if
                                        // its state object stays the same.
                                        if (targetNodes.contains(listenerNode)) {
                                            changedTargets.add(listenerNode)
                                            noChangedTarget = false
                                        }
                                        focusTarget = listenerNode
                                    }
                                    val rootNode = listener.node
                                    if (!rootNode.isAttached) {
                                        Logger4.fail(
                                            "visitChildren called on an unattached node"
                                        )
                                        return null
                                    }
                                    val stack: CallbackList = CallbackList(arrayOfNulls<ModifierNode>(16))
                                    val child = rootNode.child
                                    if (child == null) {
                                        NodeTraversal.addChildren(stack, rootNode)
                                    } else {
                                        stack.add(child)
                                    }
                                    while (stack.isNotEmpty()) {
                                        val next = stack.removeAt(stack.size - 1) as ModifierNode
                                        if ((next.childKinds and 1024) == 0) {
                                            NodeTraversal.addChildren(stack, next)
                                        } else {
                                            var candidate: ModifierNode? = next
                                            while (candidate != null) {
                                                if ((candidate.kinds and 1024) != 0) {
                                                    if (candidate is FocusableNode) {
                                                        if (focusTarget != null) {
                                                            multipleTargets = true
                                                        }
                                                        if (targetNodes.contains(candidate)) {
                                                            changedTargets.add(candidate)
                                                            noChangedTarget = false
                                                        }
                                                        focusTarget = candidate
                                                    }
                                                    break
                                                }
                                                candidate = candidate.child
                                            }
                                        }
                                    }
                                    // The listener is notified here only when none of its targets
                                    // is queued and more than one target was found.
                                    if (noChangedTarget) {
                                        if (!multipleTargets) {
                                            if (focusTarget == null || focusTarget.focusState() == null) {
                                                val state = PlaybackState4.Active
                                            }
                                        } else {
                                            FocusNotifier.notifyListener(listener)
                                        }
                                    }
                                    }
                                }
                                word = word shr 8
                            }
                            if (slots != 8) {
                                break
                            }
                        }
                        if (group == lastEventGroup) {
                            break
                        }
                        group++
                    }
                }
                eventNodes.clear()
                // Third phase: each attached queued target is invalidated. It is then notified if
                // its focusState object differs by identity from the one read before invalidation,
                // or if an event listener put it in changedTargets.
                val targetElements = targetNodes.elements
                val targetMetadata = targetNodes.metadata
                val lastTargetGroup = targetMetadata.size - 2
                if (lastTargetGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = targetMetadata[group]
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            val slots = 8 - (group - lastTargetGroup).inv().ushr(31)
                            for (slot in 0 until slots) {
                                if ((word and 255L) < 128L) {
                                    val target = targetElements[(group shl 3) + slot] as FocusableNode
                                    if (target.isAttached) {
                                        val previousState = target.focusState()
                                        target.invalidateFocus()
                                        if (previousState !== target.focusState() ||
                                            changedTargets.contains(target)
                                        ) {
                                            FocusNotifier.notifyTarget(target)
                                        }
                                    }
                                }
                                word = word shr 8
                            }
                            if (slots != 8) {
                                break
                            }
                        }
                        if (group == lastTargetGroup) {
                            break
                        }
                        group++
                    }
                }
                // All working sets are emptied before onInvalidated runs.
                targetNodes.clear()
                changedTargets.clear()
                invalidator.onInvalidated.invoke()
                // Anything still in a set at this point was added during onInvalidated and is
                // reported through Errors.illegalState.
                if (!propertiesNodes.isEmpty()) {
                    Errors.illegalState("Unprocessed FocusProperties nodes")
                }
                if (!eventNodes.isEmpty()) {
                    Errors.illegalState("Unprocessed FocusEvent nodes")
                }
                if (!targetNodes.isEmpty()) {
                    Errors.illegalState("Unprocessed FocusTarget nodes")
                }
                return Unit
            }
            8 -> {
                // Invokes b only when d reports the Inactive focus state; otherwise nothing
                // happens.
                val owner = receiver as androidx.compose.ui.focus.a
                if (owner.d.focusState() === PlaybackState4.Inactive) {
                    owner.b.invoke()
                }
                return Unit
            }
            // Kinds 9 and 10 both only call invalidate on the receiver.
            9 -> {
                (receiver as Invalidatable).invalidate()
                return Unit
            }
            10 -> {
                (receiver as Invalidatable).invalidate()
                return Unit
            }
            11 -> {
                val source = receiver as ResourceSource
                // The scope is cancelled with no cause before observer is called and the
                // connection pool is closed.
                Scopes.cancel(source.coroutineScope, null)
                source.observer()
                source.connectionManager.pool.close()
                return Unit
            }
            else -> {
                // Handles kind 12 and every other unlisted value, so the receiver must be a
                // CurrentItemTracker.
                val tracker =
                    receiver as CurrentItemTracker
                val player = tracker.player
                // Runs only when the player is active and suppressed is set. Because the flag is
                // cleared first, later calls do nothing until it is set again.
                if (player.isActive() && tracker.suppressed) {
                    tracker.suppressed = false
                    val source = tracker.mappingSource
                    // The current item id comes from the first property delegate; a null id is
                    // passed to itemAt as -1.
                    val value = tracker.currentItemId.getValue(tracker, CurrentItemTracker.delegates[0]) as Int?
                    val target = player.itemAt(
                        if (value != null) value else -1
                    )
                    val events = source.events
                    // Reports the current session id together with the found item's sourceId, or
                    // null when itemAt returned no item.
                    events.report(
                        events.store.state().session.id.getValue() as String,
                        if (target != null) (target as Timeline).sourceId else null
                    )
                }
                return Unit
            }
        }
    }

    /**
     * Builds the metadata for the one-argument constructor. Kinds 4, 5 and 6 describe the thread
     * checks, and every other kind describes the now() clock read.
     */
    private companion object {
        private fun referenceReceiver(kind: Int): Any? = when (kind) {
            4, 5, 6 -> ThreadCheckers.firebase
            else -> UtcClock.instance
        }

        private fun referenceOwner(kind: Int): Class<*> = when (kind) {
            4, 5, 6 -> FirebaseThreads::class.java
            else -> UtcClock::class.java
        }

        private fun referenceName(kind: Int): String = when (kind) {
            4 -> "isBackgroundThread"
            5 -> "isBlockingThread"
            6 -> "isNotMainThread"
            else -> "now"
        }

        private fun referenceSignature(kind: Int): String = when (kind) {
            4 -> "isBackgroundThread()Z"
            5 -> "isBlockingThread()Z"
            6 -> "isNotMainThread()Z"
            else -> "now()Lkotlinx/datetime/Instant;"
        }
    }
}
