/*
 * Gathers many unrelated zero-argument actions into one function object. The int kind chooses a
 * branch of invoke, and target holds the one object that branch works on. Each branch casts target
 * to the type it expects, so a kind paired with a target of another type fails with a
 * ClassCastException. The branches cover layout bookkeeping, frame-clock resumption, dispatching
 * observer callbacks, building system services and messages, and grouping items into a map.
 * Branches that only have side effects return Unit.
 */
package unnamed

import android.graphics.Point
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class TaskLambda : Lambda<Any?>, () -> Any? {
    val kind: Int
    val target: Any?

    constructor(definition: GroupDefinition, flags: Flags) : super(0) {
        this.kind = 0
        this.target = definition
    }

    /**
     * Accepts any kind; a value outside 0 to 28 falls through to the final else branch.
     */
    constructor(kind: Int, target: Any?) : super(0) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                this.target as GroupDefinition
                return Unit
            }
            1 -> {
                (this.target as NodeHolder).requestDraw!!
                throw ClassCastException()
            }
            2 -> return listOf(this.target as MeasureItem)
            3 -> {
                (this.target as ResourceRepository).cached = null
                return Unit
            }
            4 -> {
                // Removal happens under the same lock object that guards openPaths, so it cannot
                // interleave with other code that holds that lock.
                val lock = ScopedState.openPathsLock
                val file = this.target as File
                synchronized(lock) {
                    ScopedState.openPaths.remove(file.absolutePath)
                }
                return Unit
            }
            5 -> {
                val view = (this.target as ActionHolder).view as View
                return view.context.getSystemService("input_method") as InputMethodManager
            }
            6 -> {
                // Marks the children dirty in the main measure state and also in the lookahead
                // pass when one exists; a null lookahead pass is skipped.
                val layoutUsage = (this.target as LayoutElement).layoutUsage
                layoutUsage.measureState.childrenDirty = true
                val lookaheadState = layoutUsage.lookaheadPass
                if (lookaheadState != null) {
                    lookaheadState.childrenDirty = true
                }
                return Unit
            }
            7 -> {
                // Runs one placement pass for a subcomposition in three steps: reset every child's
                // place order, place the children, then compare each child's new order with the
                // order it had before.
                val subcompositionState = this.target as SubcompositionState
                val layoutUsage = subcompositionState.layoutUsage
                // Resets the counter that hands out place orders for this pass.
                layoutUsage.placeCounter = 0
                val children = layoutUsage.node.children()
                val count = children.size
                if (count > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val childState = (content[index] as LayoutElement).layoutUsage.measureState
                        // Saves the old order and sets the current one to Int.MAX_VALUE, which
                        // stands for a child not placed in this pass.
                        childState.previousPlaceOrder = childState.placeOrder
                        childState.placeOrder = Int.MAX_VALUE
                        childState.placed = false
                        if (childState.parentUsage == ParentUsage.InLayoutBlock) {
                            childState.parentUsage = ParentUsage.NotUsed
                        }
                    } while (++index < count)
                }
                subcompositionState.forEachChild(ActionDispatcher.BEFORE_LAYOUT)
                subcompositionState.innerLayout().measureResult().placeChildren()
                val layoutElement = layoutUsage.node
                val elementChildren = layoutElement.children()
                val elementCount = elementChildren.size
                if (elementCount > 0) {
                    val elementContent = elementChildren.content
                    var index = 0
                    do {
                        val child = elementContent[index] as LayoutElement
                        // a child whose place order changed needs the parent laid out again
                        if (child.layoutUsage.measureState.previousPlaceOrder != child.placeOrder()) {
                            layoutElement.invalidateOrder()
                            layoutElement.requestLayout()
                            if (child.placeOrder() == Int.MAX_VALUE) {
                                child.layoutUsage.measureState.markNotPlaced()
                            }
                        }
                    } while (++index < elementCount)
                }
                // The AFTER_LAYOUT dispatch runs only after placement and every order comparison
                // have finished.
                subcompositionState.forEachChild(ActionDispatcher.AFTER_LAYOUT)
                return Unit
            }
            8 -> {
                val layoutUsage = this.target as LayoutUsage
                // Applies the stored pending block to the current coordinator.
                layoutUsage.coordinator().applyBlock(layoutUsage.pendingBlock)
                return Unit
            }
            9 -> {
                (this.target as DisposeHandle).dispose()
                return Unit
            }
            10 -> {
                val wrapped = (this.target as LayerNode).wrapped
                if (wrapped != null) {
                    wrapped.invalidateLayer()
                }
                return Unit
            }
            11 -> {
                // Lets the caller's block fill the shared layer scope, then derives a click
                // rectangle from it.
                val block = this.target as Function1<LayerScope, Any?>
                val scope = LayerNode.sharedLayerScope
                block.invoke(scope)
                val size = scope.size
                val left = PackedOffset.x(0L)
                val top = PackedOffset.y(0L)
                val offsetX = PackedOffset.x(0L)
                // The right and bottom edges are the scope's size added to the packed zero offset,
                // so the rectangle starts at the origin and is exactly the scope's size.
                val right = PackedSize.width(size) + offsetX
                val offsetY = PackedOffset.y(0L)
                val bottom = PackedSize.height(size) + offsetY
                scope.clickTarget = ClickTarget(FocusRectSource(left, top, right, bottom))
                return Unit
            }
            12 -> return "Unexpected end of input: yet to parse " + (this.target as ParseState).remaining()
            13 -> {
                // groups the items by id, or by id and qualifier when one is set
                val items = (this.target as ListHolder).items
                // A slot index below zero from findIndex means the key is absent, and its bitwise
                // inverse is where the key should be inserted.
                val pairMap = PairMap(items.size)
                val size = items.size
                for (index in 0 until size) {
                    val item = items[index] as TaggedItem
                    var value: Any = item
                    val key: Any = if (item.qualifier != null) IdKey(item.id, item.qualifier) else item.id
                    val slot = pairMap.findIndex(key)
                    val absent = slot < 0
                    val existing = if (absent) null else pairMap.values[slot]
                    // For example, three items with id 5 and no qualifier: the first is stored
                    // alone, the second replaces it with a list of both, and the third is appended
                    // to that list.
                    if (existing != null) {
                        if (existing is MutableList<*>) {
                            val list = existing as MutableList<Any?>
                            list.add(value)
                            value = list
                        } else {
                            value = mutableListOf(existing, value)
                        }
                    }
                    if (absent) {
                        val insertAt = slot.inv()
                        pairMap.keys[insertAt] = key
                        pairMap.values[insertAt] = value
                    } else {
                        pairMap.values[slot] = value
                    }
                }
                return PairResult(pairMap)
            }
            14 -> return "Unexpected end of input: yet to parse '" + (this.target as QuotedParseState).input + '\''
            15 -> {
                val playerContainer = this.target as PlayerContainer
                // True when no player is set, or when the container's config is enabled.
                return playerContainer.player == null || playerContainer.getConfig().enabled
            }
            16 -> {
                val file = (this.target as FileSource).invoke() as File
                // For example, settings.preferences_pb returns its absolute file; settings.txt
                // goes to Failures.failFor, and null is returned if that call returns.
                if (file.extension == "preferences_pb") {
                    return file.absoluteFile
                }
                Failures.failFor(file, " does not match required extension for Preferences file: preferences_pb", "File extension for file: ")
                return null
            }
            17 -> {
                val frameClock = this.target as FrameClock
                // The awaiter is taken while stateLock is held, but it is resumed only after the
                // lock has been released.
                val awaitFrameRequest = synchronized(frameClock.stateLock) {
                    val request = frameClock.takeAwaiter()
                    // A recomposer state ordered at or before ShuttingDown throws a
                    // CancellationException whose cause is the frame clock's close cause.
                    if ((frameClock.state.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                        val cause = frameClock.closeCause
                        val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        exception.initCause(cause)
                        throw exception
                    }
                    request
                }
                if (awaitFrameRequest != null) {
                    (awaitFrameRequest as FrameContinuation).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            18 -> {
                val semanticsScope = this.target as SemanticsScope
                val resolver = semanticsScope.node
                val value = semanticsScope.value
                // A null value goes to Failures.failState rather than to the resolver.
                if (value != null) {
                    return resolver.resolve(semanticsScope, value)
                }
                Failures.failState("Value should be initialized")
                return null
            }
            19 -> return OwnerResolver.resolve(this.target as StoreOwner)
            20 -> {
                // Runs dispatch passes until hasPending reports false; a pass that finds
                // dispatching already set does nothing and leaves the repetition to this loop.
                do {
                    val callbackList = this.target as CallbackList
                    synchronized(callbackList.observers) {
                        if (!callbackList.dispatching) {
                            callbackList.dispatching = true
                            try {
                                val observers = callbackList.observers
                                val size = observers.size
                                if (size > 0) {
                                    val content = observers.content
                                    var index = 0
                                    do {
                                        val observedScope = content[index] as ObservedScope
                                        // Every element in the observed scope's changed set is
                                        // handed to onChanged, and the set is cleared once the
                                        // scan ends.
                                        val set = observedScope.changed
                                        val onChanged = observedScope.onChanged
                                        val elements = set.elements
                                        val metadata = set.metadata
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // each word holds eight one-byte slots; a byte below 0x80 marks an occupied slot
                                                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                    // For a group before the last one, group minus
                                                    // lastGroup is negative, its inverse has a clear
                                                    // sign bit, and 8 slots are scanned. For the last
                                                    // group the difference is 0, its inverse is -1, and
                                                    // 7 slots are scanned, after which the loop breaks.
                                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slots) {
                                                        if ((word and 0xffL) < 128L) {
                                                            onChanged.invoke(elements[(group shl 3) + slot])
                                                        }
                                                        word = word shr 8
                                                    }
                                                    if (slots != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        set.clear()
                                    } while (++index < size)
                                }
                            } finally {
                                // Cleared in finally, so an exception thrown by a callback does
                                // not block later dispatch passes.
                                callbackList.dispatching = false
                            }
                        }
                    }
                } while ((this.target as CallbackList).hasPending())
                return Unit
            }
            21 -> return BaseInputConnection((this.target as InputHost).view, false)
            22 -> {
                val point: Point = Util.displaySize((this.target as ScreenProvider).source)
                return Resolution(point.x, point.y)
            }
            23 -> {
                // Builds a handler on the loader thread's looper, so work posted through the
                // returned holder runs on that thread.
                val looper: Looper = ((this.target as LoaderTask).thread.value as HandlerThread).looper
                val handler = Handler(looper)
                return ContextHolder(handler, null, false)
            }
            24 -> return (this.target as ValueProvider).value
            25 -> {
                val entryFinder = this.target as EntryFinder
                // Returns the counter's old value and then increments it; a counter of 0 gives "0"
                // and becomes 1.
                val current = entryFinder.counter++
                return current.toString()
            }
            26 -> {
                val eventChannel = (this.target as ProgressiveAdPlayer).events
                val message = InfoMessage("Applied ad content duration replacement.")
                eventChannel.emit(message)
                return Unit
            }
            27 -> {
                val playerSession = this.target as PlayerSession
                val ids = playerSession.controller.state().sources.ids.value as Iterable<String>
                // the id that comes right before this session's source id
                val previousId = ids
                    .zipWithNext { previous, next -> if (next == playerSession.sourceId) previous else null }
                    .firstOrNull { it != null }
                var result: Any? = null
                if (previousId != null) {
                    val sourcePlayer = (playerSession.registry.find(previousId) as SourceEntry).player
                    // A source with no player goes to Failures.failIllegal; a player with no
                    // attached session leaves the result null.
                    if (sourcePlayer != null) {
                        val attachedSession = sourcePlayer.session
                        if (attachedSession != null) {
                            result = attachedSession.snapshot()
                        }
                    } else {
                        Failures.failIllegal("The source is not attached to any player")
                    }
                }
                return result
            }
            // Creates an empty array the same length as the task array.
            28 -> return arrayOfNulls<Any>((this.target as Array<SuspendTask>).size)
            else -> {
                val entryHolder = (this.target as BaseModel).owner as EntryHolder
                // Launches a suspend block bound to the entry holder in that holder's own scope.
                CoroutineLauncher.launch(entryHolder.scope, null, null, SuspendBlock(entryHolder, null, 18), 3)
                return Unit
            }
        }
    }
}
