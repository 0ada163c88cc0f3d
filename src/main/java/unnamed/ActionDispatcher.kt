/*
 * Turns an integer opcode, fixed when an instance is built, into one of thirty single-argument
 * behaviours chosen by the when in invoke. The companion holds one prebuilt instance for each
 * opcode from 0 to 29. The layout cases 21 and 22 pass some of those instances back in as nested
 * builders, so the layout actions compose. Every branch casts its input with as, so input of the
 * wrong type fails with ClassCastException before any side effect. Results vary by opcode: Unit,
 * null, an Int count, a String, a LockedCounter, a pool or a Boolean.
 */
package unnamed

import android.util.Log
import java.io.File
import kotlin.jvm.internal.Lambda

// Single-argument actions, selected by index.
class ActionDispatcher(arity: Int, val opcode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * Picks the branch by opcode; any opcode not listed, including 29, reaches the final else.
     */
    override fun invoke(input: Any?): Any? {
        return when (opcode) {
            0 -> {
                ProgramActivity.convert(input)
            }
            1 -> {
                // The cast only checks the type; the payload is otherwise ignored and the result
                // is null.
                input as IgnoredPayload
                null
            }
            2 -> {
                val db = (input as DatabaseHolder).db
                var deleted = 0
                // Adds up the counts that delete returns for each table in DbTable.ALL, passing
                // null for both the condition and its arguments; for example, tables returning 2,
                // 0 and 5 give 7.
                for (table in DbTable.ALL) {
                    deleted += db.delete(table.tableName, null, null)
                }
                deleted
            }
            3 -> {
                // Only the type is checked; every String, empty or not, yields the same "?".
                input as String
                "?"
            }
            4 -> {
                // canonicalFile resolves relative segments and symbolic links, so different paths
                // to the same file give LockedCounter the same key string; it throws IOException
                // when the path cannot be resolved.
                LockedCounter((input as File).canonicalFile.absolutePath)
            }
            5 -> {
                input as ListenerHandle
                // Releases the handle and returns Unit rather than anything release produces.
                input.release()
                Unit
            }
            6 -> {
                input as PoolKey
                // The key is only type-checked; opcodes 6 and 7 both return the same
                // ListenerPool.DEFAULT for any key.
                ListenerPool.DEFAULT
            }
            7 -> {
                input as PoolKey
                ListenerPool.DEFAULT
            }
            8 -> {
                input as CanvasScope
                // Opcode 8 draws nothing; it is the no-op counterpart of opcode 9.
                Unit
            }
            9 -> {
                input as CanvasScope
                val color = Colors.FILL_COLOR
                // Fills a rectangle using Colors.FILL_COLOR and the FILL tag; its width and height
                // are the canvas size reduced by the x and y that PackedOffset reads from 0L.
                val size = input.size()
                input.fillRect(
                    color,
                    PackedSize.of(
                        SizeMath.width(size) - PackedOffset.getX(0L),
                        SizeMath.height(size) - PackedOffset.getY(0L)
                    ),
                    FieldTypeTag.FILL
                )
                Unit
            }
            10 -> {
                // Null input gives Unit; any other input is reported through
                // Preconditions.unexpectedArgument, and null is returned if that call comes back.
                val tokenID = if (input == null) {
                    Unit
                } else {
                    Preconditions.unexpectedArgument()
                    null
                }
                tokenID
            }
            11 -> {
                input as NodeState
                // Opcodes 11, 13, 14 and 16 call info once and discard its value, so they matter
                // only through what info does when called.
                input.info()
                Unit
            }
            12 -> {
                input as NodeState
                // Opcodes 12 and 15 call info twice and discard both results.
                input.info()
                input.info()
                Unit
            }
            13, 14 -> {
                input as NodeState
                input.info()
                Unit
            }
            15 -> {
                input as NodeState
                input.info()
                input.info()
                Unit
            }
            16 -> {
                input as NodeState
                input.info()
                Unit
            }
            17 -> {
                val dialogEventListener = input as DialogEventListener
                // Appends the first field, '-', the middle field with SpacingType.ZERO, '-', and
                // the last field, in that order.
                dialogEventListener.appendFirstField()
                dialogEventListener.appendChar('-')
                dialogEventListener.appendMiddleField(SpacingType.ZERO)
                dialogEventListener.appendChar('-')
                dialogEventListener.appendLastField()
                Unit
            }
            18 -> {
                val dialogEventListener = input as DialogEventListener
                // Appends the same three fields as opcode 17, but with no separators between them.
                dialogEventListener.appendFirstField()
                dialogEventListener.appendMiddleField(SpacingType.ZERO)
                dialogEventListener.appendLastField()
                Unit
            }
            19 -> {
                input as TimeLayoutBuilder
                // Appends nothing; case 22 uses this instance, EMPTY_LAYOUT, as its empty
                // alternative.
                Unit
            }
            20 -> {
                input as TimeLayoutBuilder
                // Appends a '.' followed by the fraction; case 21 nests this instance as its
                // optional tail.
                input.appendChar('.')
                input.appendFraction()
                Unit
            }
            21 -> {
                input as TimeLayoutBuilder
                input.appendChar(':')
                // Appends ':' and the end part, then an optional segment built by FRACTION_LAYOUT
                // (opcode 20), with an empty string as the first argument.
                input.appendEndPart()
                input.appendOptional(
                    "",
                    FRACTION_LAYOUT
                )
                Unit
            }
            22 -> {
                input as TimeLayoutBuilder
                input.appendStartPart()
                input.appendChar(':')
                input.appendMiddlePart()
                // After start, ':' and middle, offers EMPTY_LAYOUT (opcode 19) and END_PART_LAYOUT
                // (opcode 21) as alternatives, so one choice nests opcode 21 and, through it,
                // opcode 20.
                input.appendAlternatives(arrayOf<(Any?) -> Any?>(EMPTY_LAYOUT), END_PART_LAYOUT)
                Unit
            }
            23 -> {
                val node = input as ObserverNode
                // Detached nodes are skipped, so the owner hears only about attached ones.
                if (node.isAttached()) {
                    node.owner.onObserved(node)
                }
                Unit
            }
            24 -> {
                val entry = (input as Map.Entry<*, *>)
                // Byte arrays are joined with ", " and anything else uses toString, which gives
                // "null" for a null value; key "a" with bytes 1 and 2 becomes "  a = 1, 2". The
                // key must be a StringWrapper.
                val value = if (entry.value is ByteArray) {
                    (entry.value as ByteArray).joinToString(", ")
                } else {
                    entry.value.toString()
                }
                "  ${(entry.key as StringWrapper).value} = $value"
            }
            25 -> {
                input as Context2
                // Without a layer, nothing is invalidated.
                input.layer?.invalidate()
                Unit
            }
            26 -> {
                val aroundNumberSpanAdapter = input as Context2
                if (aroundNumberSpanAdapter.isAttached()) {
                    val renderInfo = aroundNumberSpanAdapter.cachedParams
                    // With no cached params there is nothing to compare, so the params are updated
                    // and no relayout is requested.
                    if (renderInfo == null) {
                        aroundNumberSpanAdapter.updateParams(true)
                    } else {
                        // TEMP_PARAMS is one shared scratch object; its first and second are
                        // overwritten here with the values from before the update.
                        val helperClass = Context2.TEMP_PARAMS
                        helperClass.first = renderInfo.first
                        helperClass.second = renderInfo.second
                        aroundNumberSpanAdapter.updateParams(true)
                        // The relayout work runs only when first or second of the object read
                        // before updateParams differs from the copy taken before the call.
                        if (helperClass.first != renderInfo.first || helperClass.second != renderInfo.second) {
                            val layoutNode = aroundNumberSpanAdapter.layoutNode
                            val measureState = layoutNode.measureState
                            // Only nodes with children are touched here; a relayout is requested
                            // when layout or measure is pending, and the delegate is marked dirty
                            // in either case.
                            if (measureState.childCount > 0) {
                                if (measureState.layoutPending || measureState.measurePending) {
                                    layoutNode.requestRelayout(false)
                                }
                                measureState.delegate.markDirty()
                            }
                            val owner = layoutNode.owner
                            // Without an owner, the change listener is not told and no update is
                            // scheduled.
                            if (owner != null) {
                                (owner.tracker.registry.listener as NodeChangeListener).onNodeChanged(layoutNode)
                                layoutNode.needsRelayout = true
                                owner.scheduleUpdate(null)
                            }
                        }
                    }
                }
                Unit
            }
            27 -> {
                val timeoutData = input as ai4
                // kind decides what the target is cast to: 0 and 1 are PlayerStateMachine
                // timeouts, and any other value is a quality-change reset on a DescriptorBuilder.
                when (timeoutData.kind) {
                    0 -> {
                        val playerStateMachine = (timeoutData.target as PlayerStateMachine)
                        Log.d("PlayerStateMachine", "rebufferingTimeout finish")
                        val player = playerStateMachine.playerHolder.player as PlayerAdapter
                        // The error transition carries the player's current time in milliseconds
                        // and the buffering-timeout error code.
                        val currentTime = TimeUtils.toMillis(player.currentTime)
                        val errorCode = AnalyticsError.ANALYTICS_BUFFERING_TIMEOUT_REACHED.errorCode
                        playerStateMachine.transitionState(
                            PlayerStates.ERROR,
                            currentTime,
                            errorCode
                        )
                        playerStateMachine.timeoutCount = 0
                        // Handler.removeCallbacksAndMessages(null) drops every pending callback
                        // and message of that handler, so nothing scheduled earlier runs after
                        // this reset.
                        playerStateMachine.handler.removeCallbacksAndMessages(null)
                        playerStateMachine.resetTimeouts()
                        // After passing through ERROR, the machine is set straight back to INITIAL
                        // with its timeout count cleared.
                        playerStateMachine.state = PlayerStates.INITIAL
                    }
                    1 -> {
                        val playerStateMachine = (timeoutData.target as PlayerStateMachine)
                        Log.d("PlayerStateMachine", "VideoStartTimeout finish")
                        // The failure reason is stored before the transition, which receives 0L
                        // and no error code.
                        playerStateMachine.startFailureReason = StartFailureReason.TIMEOUT
                        playerStateMachine.transitionState(
                            PlayerStates.STARTUP_TIMEOUT,
                            0L,
                            null
                        )
                    }
                    else -> {
                        val databaseChangeObserver = (timeoutData.target as DescriptorBuilder)
                        Log.d("pr4", "qualityChangeResetTimeout finish")
                        // Only the counter is reset; this kind causes no state transition.
                        databaseChangeObserver.qualityChangeCount = 0
                    }
                }
                Unit
            }
            28 -> {
                val observer = input as FocusObserverNode
                if (observer.isAttached()) {
                    val notificationManager = observer.target
                    // The state is read before and after updateFocusState and compared by
                    // identity, so notification happens only when a different object comes back,
                    // not merely an equal one.
                    val filter1 = notificationManager.focusState()
                    notificationManager.updateFocusState()
                    if (filter1 !== notificationManager.focusState()) {
                        ProgramActivity.notifyStateChanged(notificationManager)
                    }
                }
                Unit
            }
            else -> {
                // Opcode 29 and any unlisted opcode treat the input as an AttachableNode and
                // return true when it is not attached.
                !(input as AttachableNode).isAttached()
            }
        }
    }

    /**
     * Each constant is the single shared dispatcher for its opcode, all with arity 1; callers
     * choose a behaviour by choosing the constant.
     */
    companion object {
        @JvmField
        val CONVERT = ActionDispatcher(1, 0)

        @JvmField
        val DISCARD = ActionDispatcher(1, 1)

        @JvmField
        val CLEAR_TABLES = ActionDispatcher(1, 2)

        @JvmField
        val PLACEHOLDER = ActionDispatcher(1, 3)

        @JvmField
        val CANONICAL_LOCK = ActionDispatcher(1, 4)

        @JvmField
        val RELEASE_LISTENER = ActionDispatcher(1, 5)

        @JvmField
        val DEFAULT_POOL = ActionDispatcher(1, 6)

        /**
         * Behaves exactly like DEFAULT_POOL.
         */
        @JvmField
        val FALLBACK_POOL = ActionDispatcher(1, 7)

        @JvmField
        val SKIP_DRAW = ActionDispatcher(1, 8)

        @JvmField
        val FILL_DRAW = ActionDispatcher(1, 9)

        @JvmField
        val REQUIRE_NULL = ActionDispatcher(1, 10)

        @JvmField
        val READ_INFO = ActionDispatcher(1, 11)

        @JvmField
        val READ_INFO_TWICE = ActionDispatcher(1, 12)

        @JvmField
        val CHECK_INFO = ActionDispatcher(1, 13)

        /**
         * Shares its branch with CHECK_INFO.
         */
        @JvmField
        val VERIFY_INFO = ActionDispatcher(1, 14)

        @JvmField
        val CHECK_INFO_TWICE = ActionDispatcher(1, 15)

        @JvmField
        val LOAD_INFO = ActionDispatcher(1, 16)

        @JvmField
        val DASHED_LAYOUT = ActionDispatcher(1, 17)

        @JvmField
        val COMPACT_LAYOUT = ActionDispatcher(1, 18)

        @JvmField
        val EMPTY_LAYOUT = ActionDispatcher(1, 19)

        @JvmField
        val FRACTION_LAYOUT = ActionDispatcher(1, 20)

        @JvmField
        val END_PART_LAYOUT = ActionDispatcher(1, 21)

        @JvmField
        val PARTS_LAYOUT = ActionDispatcher(1, 22)

        @JvmField
        val NOTIFY_OWNER = ActionDispatcher(1, 23)

        @JvmField
        val FORMAT_ENTRY = ActionDispatcher(1, 24)

        @JvmField
        val INVALIDATE_LAYER = ActionDispatcher(1, 25)

        @JvmField
        val UPDATE_LAYER_PARAMS = ActionDispatcher(1, 26)

        @JvmField
        val TIMEOUT_FINISHED = ActionDispatcher(1, 27)

        @JvmField
        val REFRESH_FOCUS_STATE = ActionDispatcher(1, 28)

        @JvmField
        val IS_DETACHED = ActionDispatcher(1, 29)
    }
}
