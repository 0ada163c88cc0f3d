/*
 * Abstract reflective lookups for getters, constructors, field names and record checks, plus a
 * companion of static helpers. The helpers validate indexes and ranges with formatted messages and
 * map a cast status onto a new PlayerState. They also read a timestamp from a transport-stream
 * packet, walk a nested source tree, and attach listeners or snapshot observers. The three index
 * checks share outOfBoundsMessage or Logger6.format for their messages. observeSnapshot is the one
 * helper that stores state, caching a PlayerFlagProvider on the holder.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.math.min
import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

abstract class UtilityFunctions {

    /**
     * Subclasses supply the reflective lookups; the nullable returns allow a type to have no
     * matching getter or constructor.
     */
    abstract fun findGetter(type: Class<*>, field: Field): Method?
    abstract fun findConstructor(type: Class<*>): Constructor<*>?
    abstract fun getFieldNames(type: Class<*>): Array<String>
    abstract fun isRecord(type: Class<*>): Boolean

    companion object {
        val UNIT_SCALE = Scale(1f, 1f)

        /**
         * Pairs indexes 0 and 2 as one axis and 1 and 3 as the other. For example, {0, 0, 100, 40}
         * gives min(100, 40) = 40. The array needs at least four entries.
         */
        fun minDimension(bounds: IntArray): Int {
            return min(bounds[2] - bounds[0], bounds[3] - bounds[1])
        }

        fun addObservers(
            sink: Sink,
            listeners: Array<Function1<*, *>>,
            listener: Function1<*, *>
        ) {
            // Only an EventSource can take subscriptions; any other sink gets an error log and the
            // listeners are dropped.
            if (sink is EventSource) {
                // Spreads the array and appends listener as the final argument.
                sink.subscribeAll(*listeners, listener)
            } else {
                Logger4.error("impossible")
            }
        }

        /**
         * Context and result are linked to each other before start runs, so the task can reach
         * either one. context.type defaults to the task's class and is replaced by any non-null
         * return from start.
         */
        fun runCatchingResult(task: Task): TaskResult {
            val context = TaskContext()
            context.storage = ValueHolder<Any?>()
            val taskResult = TaskResult(context)
            context.result = taskResult
            context.type = task.javaClass
            try {
                val result = task.start(context)
                if (result != null) context.type = result
            } catch (exc: Exception) {
                // An Exception from start is recorded on the result instead of propagating; an
                // Error is not caught.
                taskResult.fail(exc)
            }
            return taskResult
        }

        /**
         * With a null status, every status-derived flag is false, isMuted comes from state, volume
         * is 0 and endTime is null. Duration then comes from durationOverride or 0.0. Tracks and
         * statistics carry over from state.
         */
        fun buildPlaybackState(
            state: PlayerState,
            status: CastStatus?,
            subtitleTrack: TextTrackInfo?,
            audioTrack: AudioTrack2?,
            durationOverride: Double?
        ): PlayerState {
            // True whenever any status is present, whatever its playback state.
            val isPlayingAd = status != null
            val isPlaying = status?.playbackState == 3
            val isBuffering = status?.playbackState == 2
            // Covers both codes that set isBuffering and isComplete.
            val isBusy = status?.playbackState == 2 || status?.playbackState == 4
            val isComplete = status?.playbackState == 4
            val isDvrEnabled = status?.playbackState == 1 && status?.streamType == 1
            val isMuted = status?.muted ?: state.isMuted
            val isInPictureInPicture = status?.mediaInfo?.streamType == 2
            // Volume is scaled by 100 and truncated, so 0.756 becomes 75.
            val ps = ((status?.volume ?: 0.0) * 100).toInt()
            val duration =
                if (status?.playbackState == 1 && status?.streamType == 1) {
                    state.duration ?: 0.0
                } else {
                    durationOverride ?: (status?.positionMs?.div(1000.0) ?: 0.0)
                }
            val endTime =
                if (status?.mediaInfo?.streamType == 2) {
                    Double.POSITIVE_INFINITY
                } else {
                    val streamDuration = status?.mediaInfo?.streamDuration
                    if (streamDuration != -1L) {
                         streamDuration?.div(1000.0)
                    } else {
                        null
                    }
                }
            val liveWindow = status?.window
            // Applies only with mediaInfo streamType 2 and a window. The value is startMs minus
            // endMs, capped at 0 and in seconds, so start 10000 and end 70000 give -60.0.
            val seekableStartTime = if (
                status?.mediaInfo?.streamType == 2 && status != null && liveWindow != null) {
                (liveWindow.startMs - liveWindow.endMs)
                    .coerceAtMost(0L) / 1000.0
            } else {
                0.0
            }
            // positionMs minus the window start, floored at 0: position 40000 with start 10000
            // gives 30.0, and a position before the start gives 0.0.
            val seekableEndTime = if (status?.mediaInfo?.streamType == 2 && status != null && liveWindow != null) {
                (status.positionMs - liveWindow.startMs)
                    .coerceAtLeast(0L) / 1000.0
            } else {
                0.0
            }

            // Incoming tracks replace the stored ones only when they are non-null.
            val subtitle = subtitleTrack ?: state.subtitle
            val audio = audioTrack ?: state.audio
            // The version and the counters below pass through from state unchanged.
            val version = state.version
            val droppedFrames = state.droppedFrames
            val totalStalledTime = state.totalStalledTime
            val downloadedVideoData = state.downloadedVideoData
            val downloadedAudioData = state.downloadedAudioData
            val playbackVideoData = state.playbackVideoData
            val playbackAudioData = state.playbackAudioData

            // Arguments are positional, so reordering this list or the constructor would silently
            // swap values of the same type.
            return PlayerState(
                isPlayingAd, isPlaying, isBuffering, isBusy, isDvrEnabled, isMuted, isComplete,
                isInPictureInPicture, ps, duration, endTime, version, droppedFrames, totalStalledTime,
                seekableStartTime, seekableEndTime, downloadedVideoData, downloadedAudioData,
                playbackVideoData, playbackAudioData, subtitle, audio)
        }

        // Recursively collects the leaf values of a nested source tree
        fun collectTracks(list: MutableList<Any>, source: SourceProvider2) {
            // Depth-first and in order; an AlternativesParsing visits first before its
            // alternatives, and any type not matched here adds nothing.
            if (source is TrackLeaf) {
                list.add(source.value)
            } else if (source is FormatSequence) {
                for (element in source.parts) {
                    collectTracks(list, element)
                }
            } else if (source is EmptySource) {
                // nothing to collect
            } else if (source is SignedFormat) {
                collectTracks(list, source.inner)
            } else if (source is AlternativesParsing) {
                collectTracks(list, source.first)
                for (element in source.alternatives) {
                    collectTracks(list, element)
                }
            } else if (source is WrapperSource) {
                collectTracks(list, source.inner)
            }
        }

        fun appendChar(sink: Sink, c: Char) {
            sink.write(c.toString())
        }

        fun toSnapshot(source: SnapshotSource): SnapshotData {
            return SnapshotData(source.timestamp, source.tags)
        }

        fun observeSnapshot(holder: PlayerHolder, function: Function0<*>) {
            // The provider is created once and stored on the holder, so repeated calls observe
            // with the same provider object together with DEFAULT_FLAG and function.
            var provider = holder.flagProvider
            if (provider == null) {
                provider = PlayerFlagProvider(holder)
                holder.flagProvider = provider
            }
            Snapshots.of(holder).snapshotObserver.observe(provider, PlayerFlagProvider.DEFAULT_FLAG, function)
        }

        fun addPropertyListener(sink: Sink, name: String, listener: Function1<*, *>) {
            // Same EventSource check as addObservers, subscribing a single listener under name.
            if (sink is EventSource) {
                sink.subscribe(name, listener)
            } else {
                Logger4.error("impossible")
            }
        }

        fun readTimestamp(reader: ByteBufferReader, position: Int, pid: Int): Long {
            // Stays at this sentinel, one above Long.MIN_VALUE, when the packet is short or
            // flagged, has another pid, lacks the tested bits or has bit 0x10 clear.
            var pts: Long = -0x7fffffffffffffffL
            reader.setPosition(position)
            if (reader.remaining() >= 5) {
                // The header int is tested at bit 23 for the error flag. Bits 8 to 20 give the
                // 13-bit pid, and bit 5 must be set.
                val header = reader.readInt()
                val packetTransportErrorIndicator = (0x800000 and header) != 0
                val packetPid = (0x001FFF00 and header) shr 8
                val markerBit = (0x20 and header) != 0
                if (!packetTransportErrorIndicator && packetPid == pid && markerBit) {
                    // The fifth byte is peeked without advancing. It must be at least 7, and at
                    // least seven bytes must remain from offset 5 so the flags byte and six
                    // following bytes exist.
                    val dataOffset = reader.peekUnsignedByte()
                    reader.setPosition(position + 5)
                    if (dataOffset >= 7 && reader.remaining() >= 7) {
                        val flags = reader.peekUnsignedByte()
                        reader.setPosition(position + 6)
                        val ptsFlag = (flags and 0x10) != 0
                        if (ptsFlag) {
                            val pesHeader = ByteArray(6)
                            reader.readBytes(pesHeader, 0, pesHeader.size)
                            // Builds a 33-bit value from bytes 0 to 3 shifted by 25, 17, 9 and 1
                            // plus the top bit of byte 4. Bytes 00 00 00 01 80 give 2 + 1 = 3, and
                            // byte 5 is read but unused.
                            pts = ((pesHeader[0].toLong() and 0xFF) shl 0x19)
                            pts = pts or ((pesHeader[1].toLong() and 0xFF) shl 0x11)
                            pts = pts or ((pesHeader[2].toLong() and 0xFF) shl 0x09)
                            pts = pts or ((pesHeader[3].toLong() and 0xFF) shl 0x01)
                            pts = pts or ((pesHeader[4].toLong() and 0xFF) shr 0x07)
                        }
                    }
                }
            }
            return pts
        }

        fun requireOwner(node: LayoutNode): CoroutineDispatchHolder {
            // A node with a null owner goes to Assertions.fail with this message instead of
            // returning null.
            return node.owner
                ?: Assertions.fail("LayoutNode should be attached to an owner")
        }

        fun identityString(o: Any): String {
            // Pads the identity hash to at least seven hex digits, so 0x1a2b becomes 0001a2b.
            // Anonymous classes use the full name because their simpleName is empty.
            val hexAddress = String.format("%07x", System.identityHashCode(o))
            val simpleName = if (o.javaClass.isAnonymousClass) o.javaClass.name else o.javaClass.simpleName
            return "$simpleName@$hexAddress"
        }

        fun throwSerializerNotFound(discriminator: String?, klass: KClass<*>): Nothing {
            val scope = "in the polymorphic scope of '" + klass.simpleName + "'"
            // A null discriminator selects the short message; otherwise the text names the missing
            // serial name and the base class's simple name.
            throw SerializationException(
                    if (discriminator == null) "Class discriminator was missing and no default serializers were registered $scope."
                    else "Serializer for subclass '$discriminator' is not found $scope.\n" +
                    "Check if class with serial name '$discriminator' exists and serializer is registered in a corresponding SerializersModule.\n" +
                    "To be registered automatically, class '$discriminator' has to be '@Serializable', and the base class '${klass.simpleName}' has to be sealed and '@Serializable'.")
        }

        /**
         * The valid range is 0 until size, so index 5 with size 5 throws. A negative index always
         * throws, but a non-negative index with a negative size only logs and returns.
         */
        fun checkIndex(index: Int, size: Int) {
            val s: String?
            if (index < 0 || index >= size) {
                if (index >= 0) {
                    if (size >= 0) {
                        s = Logger6.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size))
                    } else {
                        Logger4.log("negative size: $size")
                        return
                    }
                } else {
                    s = Logger6.format("%s (%s) must not be negative", "index", Integer.valueOf(index))
                }
                throw IndexOutOfBoundsException(s)
            }
        }

        fun checkPositionIndex(index: Int, size: Int) {
            // Allows index equal to size, so 0..size inclusive. With a negative size, the message
            // passed to IndexChecker.fail comes back null.
            if (index < 0 || index > size) {
                IndexChecker.fail(outOfBoundsMessage(index, size, "index"))
            }
        }

        fun checkRange(start: Int, end: Int, size: Int) {
            val s: String?
            if (start < 0 || end < start || end > size) {
                if (start < 0 || start > size) {
                    s = outOfBoundsMessage(start, size, "start index")
                } else {
                    if (end < 0 || end > size) {
                        s = outOfBoundsMessage(end, size, "end index")
                    } else {
                        s = Logger6.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start))
                    }
                }
                throw IndexOutOfBoundsException(s)
            }
        }

        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String? {
            // A negative index is reported before size is checked. A negative size logs and
            // returns null, and otherwise the message is about exceeding size, such as index 6
            // with size 5.
            if (index < 0) {
                return Logger6.format("%s (%s) must not be negative", desc, Integer.valueOf(index))
            }
            if (size < 0) {
                Logger4.log("negative size: $size")
                return null
            } else {
                return Logger6.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size))
            }
        }
    }
}
