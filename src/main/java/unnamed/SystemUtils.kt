/*
 * Combines abstract field-update hooks, which subclasses implement for latches and waiters, with a
 * companion of mostly independent static helpers. The helpers cover bit packing, decoding stored
 * content, tracing, file deletion, set views and comparison, view tags, process lookup, session
 * flushing and binary metadata parsing. Shared state sits in the companion, among it the cached
 * process name and pid and a session repository that is resolved once and then reused.
 */
package unnamed

import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.os.Trace
import android.view.View
import com.dorririx.greatcoursesplus.R
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.SortedSet
import java.util.concurrent.CancellationException

abstract class SystemUtils {

    /**
     * Subclasses supply the field updates for latches and waiters; the compareAndSet methods take
     * an expected value and a new value and report the outcome as a Boolean.
     */
    abstract fun compareAndSetHead(latch: BaseLatch, expect: Listener2?, update: Listener2?): Boolean
    abstract fun compareAndSetTail(latch: BaseLatch, expect: Waiter?, update: Waiter?): Boolean
    abstract fun compareAndSetState(latch: BaseLatch, expect: Any?, update: Any?): Boolean
    abstract fun setNext(waiter: Waiter, next: Waiter?)
    abstract fun setThread(waiter: Waiter, thread: Thread?)

    companion object {
        lateinit var sharedSessionRepository: SessionRepository
        // Caches for currentProcessName: a pid of 0 means the pid has not been read yet, and a
        // null name is computed again on the next call.
        @JvmField var cachedProcessName: String? = null
        @JvmField var cachedPid: Int = 0
        @JvmField var cachedFlag: Boolean? = null
        @JvmField val sharedLock = IteratorOwner()
        // Puts high in the upper 32 bits and low in the lower 32. The mask stops a negative low
        // from sign-extending over high; for example, high=1 and low=-1 give 0x1FFFFFFFF.
        fun combineInts(high: Int, low: Int): Long {
            return low.toLong() and 0xffffffffL or (high.toLong() shl 32)
        }
        // Decodes the bytes as UTF-8 JSON with the shared lazily created Json instance, then tries
        // to unmarshal contentBytes as a ContactWrapper. A failure there is caught into a Result
        // and does not abort decoding. The returned OfflineContent carries only drmConfig,
        // conversionFlags and additionalContent from the parsed JSON.
        fun decodeConfig(bytes: ByteArray): OfflineContent {
            val json = Globals.jsonLazy.value
            val jsonString = bytes.decodeToString()
            val offlineConfig = json.decode(SerializedOfflineContent.serializer(), jsonString)
            val contactResult = try {
                Result.success(Hashing.unmarshal(offlineConfig.contentBytes, ContactWrapper.CREATOR) as ContactWrapper?)
            } catch (t: Throwable) {
                Result.failure<ContactWrapper?>(t)
            }
            if (contactResult.exceptionOrNull() != null) {
                DecodeLog.lazyLogger
            }
            val czContent = contactResult.getOrNull()
            val kyConfig = offlineConfig.drmConfig
            val conversionFlags = offlineConfig.conversionFlags
            val additionalContent = offlineConfig.additionalContent
            czContent?.details?.info?.let {
                additionalContent.metadata
            }
            return OfflineContent().apply {
                this.drmConfig = kyConfig
                this.conversionFlags = conversionFlags
                this.additionalContent = additionalContent
            }
        }

        @JvmField
        val featureFlags = arrayOf(
            FeatureFlag(-1, 1L, true, "usage_and_diagnostics_listener"),
            FeatureFlag(-1, 1L, true, "usage_and_diagnostics_consents"),
            FeatureFlag(-1, 1L, true, "usage_and_diagnostics_check_consents"),
            FeatureFlag(-1, 1L, true, "usage_and_diagnostics_settings_access"),
            FeatureFlag(-1, 1L, false, "el_capitan"),
            FeatureFlag(-1, 1L, true, "stats")
        )

        // Trace.beginSection exists only from API 18, so older devices skip tracing;
        // endTraceSection uses the same check so begin and end calls stay paired.
        fun beginTraceSection(sectionName: String) {
            if (Util.SDK_INT >= 18) {
                Trace.beginSection(sectionName)
            }
        }

        // Returns false when a directory's listFiles() is null, when any child returns false, or
        // when the emptied directory itself cannot be deleted.
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                val fileList = file.listFiles()
                if (fileList == null) {
                    return false
                }
                var success = true
                for (childFile in fileList) {
                    val childResult = deleteRecursively(childFile)
                    success = success && childResult
                }
                return success && file.delete()
            } else {
                file.delete()
                return true
            }
        }

        // Feeds each element of the repository to action in iteration order. An ExceptionRethrower
        // action throws its stored throwable before anything is read. With closeOnCompletion, the
        // repository is cancelled on both paths: with null after normal completion, and on failure
        // with the thrown CancellationException, or with a new one wrapping any other error,
        // before the original is rethrown.
        suspend fun consumeEach(action: FlowValue, repository: SessionHolder, closeOnCompletion: Boolean) {
            var cause: Throwable? = null
            if (action is ExceptionRethrower) {
                throw action.throwable
            }
            try {
                val iterator = repository.iterator()
                while (iterator.hasNext()) {
                    action.emit(iterator.next())
                }
            } catch (t: Throwable) {
                if (closeOnCompletion) {
                    cause = t as? CancellationException
                    if (cause == null) {
                        cause = CancellationException("Channel was consumed, consumer had failed")
                        cause.initCause(t)
                    }
                    repository.cancel(cause)
                }
                throw t
            }
            if (closeOnCompletion) {
                repository.cancel(cause)
            }
        }

        fun endTraceSection() {
            if (Util.SDK_INT >= 18) {
                Trace.endSection()
            }
        }

        // Equal when other is a Set of the same size and every element of other is in set; because
        // sets hold no duplicates this is enough, so {1,2} matches {2,1}. Exceptions from
        // containsAll count as unequal.
        fun setEquals(set: Set<*>, other: Any?): Boolean {
            if (set === other) {
                return true
            }
            if (other !is Set<*>) {
                return false
            }

            return try {
                set.size == other.size && set.containsAll(other)
            } catch (e: NullPointerException) {
                false
            } catch (e: ClassCastException) {
                false
            }
        }

        // Returns a filtered view, a FilteredSortedSet for sorted input. If the input is already a
        // FilteredSet, its predicate and the new one are joined in an AndPredicate over its
        // unfiltered backing set, so filtering by A and then by B gives one view of the original
        // set with both predicates rather than nested views.
        fun <E> filterSet(
            set: Set<E>,
            predicate: Predicate2,
        ): FilteredSet<E> {
            if (set is SortedSet<*>) {
                set as SortedSet<E>
                return if (set is FilteredSet<*>) {
                    val filter1 = set as FilteredSet<E>
                    val filter2: Predicate2 = predicate
                    val newPredicate: Predicate2 = AndPredicate(listOf(filter1.predicate, filter2))
                    val typedSet = filter1.unfiltered as SortedSet<E>
                    FilteredSortedSet(typedSet, newPredicate)
                } else {
                    FilteredSortedSet(set, predicate)
                }
            }

            set as Set<E>
            return if (set is FilteredSet<*>) {
                val filter1 = set as FilteredSet<E>
                val filter2: Predicate2 = predicate
                val newPredicate: Predicate2 = AndPredicate(listOf(filter1.predicate, filter2))
                val typedSet = filter1.unfiltered as Set<E>
                FilteredSet(typedSet, newPredicate)
            } else {
                FilteredSet(set, predicate)
            }
        }

        // Starts at the view itself and follows parentSelector until it returns null, returning
        // the first non-null result of ownerSelector, or null if there is none.
        fun findViewTreeOwner(view: View): ClassLoaderHolder? {
            return generateSequence(view, ParamConverter.parentSelector)
                .mapNotNull(ParamConverter.ownerSelector)
                .firstOrNull()
        }

        /**
         * Returns the name of the current process, or null if it cannot be obtained.
         *
         * @return The process name.
         */
        fun currentProcessName(): String? {
            val processName = cachedProcessName
            if (processName != null) {
                return processName
            }
            // From API 28 the platform supplies the name; older versions read the first line of
            // /proc/<pid>/cmdline.
            cachedProcessName = if (Build.VERSION.SDK_INT >= 28) {
                Api28Impl.getProcessName()
            } else {
                var pid = cachedPid
                if (pid == 0) {
                    pid = Process.myPid()
                    cachedPid = pid
                }
                if (pid <= 0) {
                    null
                } else {
                    var reader: BufferedReader? = null
                    try {
                        // Disk reads are allowed only while the file is opened, and the previous
                        // thread policy is restored even if opening throws.
                        val oldPolicy = StrictMode.allowThreadDiskReads()
                        reader = try {
                            BufferedReader(FileReader("/proc/$pid/cmdline"))
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy)
                        }
                        val line = reader.readLine()
                        Checks.checkNotNull(line)
                        line.trim()
                    } catch (e: IOException) {
                        null
                    } finally {
                        // Failures while closing are ignored.
                        try {
                            reader?.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            }
            return cachedProcessName
        }

        // Sums element hash codes, counting null as 0, so the result ignores iteration order and
        // equal sets give the same value; Int overflow wraps around.
        fun setHashCode(set: Set<*>): Int {
            var hashCode = 0
            for (member in set) {
                hashCode += member?.hashCode() ?: 0
            }
            return hashCode
        }

        fun unionSets(set: Set<*>, predicate: Predicate2Union): UnionSet {
            ArgumentChecks.checkNotNull(set, "set1")
            ArgumentChecks.checkNotNull(predicate, "set2")
            return UnionSet(set, predicate)
        }

        // Resolves the shared repository through AppComponents on the first call, then flushes
        // only when the repository reports itself enabled. Any Exception from the lookup or the
        // flush is caught and dropped.
        fun flushSessionIfNeeded() {
            try {
                if (!::sharedSessionRepository.isInitialized) {
                    sharedSessionRepository = (AppComponents.getInstance().get(SessionsComponent::class.java) as SessionsComponentImpl)
                        .sessionRepositoryProvider.get() as SessionRepository
                }
                if (sharedSessionRepository.isEnabled) {
                    sharedSessionRepository.flush()
                }
            } catch (e: Exception) {
            }
        }

        // Works on a duplicate so the caller's position and byte order stay unchanged. Finds the
        // location entry tagged METADATA_ITEM_ID and jumps to its offset. Then scans the records
        // there for one of two accepted types and returns a view with table and vtable positions
        // taken from little-endian offsets. Every failed step reports an error and returns null.
        fun readMetadataBox(box: MappedByteBuffer): ItemViewHolder2? {
            var duplicatedBuffer = box.duplicate()
            duplicatedBuffer.order(ByteOrder.BIG_ENDIAN)
            duplicatedBuffer.position(duplicatedBuffer.position() + 4)
            val locationCount = duplicatedBuffer.short.toUInt()
            // At most 100 table entries are read.
            if (locationCount > 100u) {
                IndexChecker.reportError("Cannot read metadata.")
                return null
            }
            duplicatedBuffer.position(duplicatedBuffer.position() + 6)
            var metadataOffset = -1L
            // Each entry takes 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and 4
            // more skipped bytes.
            for (i in 0 until locationCount.toInt()) {
                val itemId = duplicatedBuffer.int
                duplicatedBuffer.position(duplicatedBuffer.position() + 4)
                metadataOffset = duplicatedBuffer.int.toUInt().toLong()
                duplicatedBuffer.position(duplicatedBuffer.position() + 4)
                if (METADATA_ITEM_ID == itemId) {
                    break
                }
                // Reset for each non-matching entry, so -1 after the loop means no tag matched, an
                // empty table included.
                metadataOffset = -1
            }
            if (metadataOffset == -1L) {
                IndexChecker.reportError("Cannot read metadata.")
                return null
            }
            // Moving by the offset minus the current position lands on the absolute offset; for
            // example, offset 300 from position 150 skips 150 bytes.
            val skipCount = (metadataOffset - duplicatedBuffer.position()).toInt()
            duplicatedBuffer.position(duplicatedBuffer.position() + skipCount)
            // Skip the 12 bytes before the entry count.
            duplicatedBuffer.position(duplicatedBuffer.position() + 12)
            val locationCount2 = duplicatedBuffer.int.toUInt().toLong()
            for (i in 0L until locationCount2) {
                val boxType = duplicatedBuffer.int
                val boxSize = duplicatedBuffer.int.toUInt().toLong()
                // Skip the entry's length field.
                duplicatedBuffer.position(duplicatedBuffer.position() + 4)
                // Records whose type is neither accepted value are passed over; each record read
                // takes 12 bytes.
                if (1164798569 != boxType && 1701669481 != boxType) {
                    continue
                }
                duplicatedBuffer.position((metadataOffset + boxSize).toInt())
                val box2 = ItemViewHolder2()
                // Offsets from here on are little-endian. tablePosition adds the int stored at the
                // current position, and vtableStart subtracts the int stored at tablePosition. For
                // example, position 200 holding 8 gives 208, and 6 stored at 208 gives 202.
                duplicatedBuffer.order(ByteOrder.LITTLE_ENDIAN)
                box2.buffer = duplicatedBuffer
                box2.tablePosition = duplicatedBuffer.position() + duplicatedBuffer.getInt(duplicatedBuffer.position())
                box2.vtableStart = box2.tablePosition - duplicatedBuffer.getInt(box2.tablePosition)
                box2.vtableSize = (box2.buffer as ByteBuffer).getShort(box2.vtableStart)
                return box2
            }
            IndexChecker.reportError("Cannot read metadata.")
            return null
        }

        // Stores the owner as a tag on the view under R.id.view_tree_lifecycle_owner; passing null
        // clears the tag.
        fun setLifecycleOwnerTag(view: View, lifecycleOwner: ClassLoaderHolder?) {
            view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }

        // Splits packed into its upper and lower 32 bits and passes them to IntPairs.pack in that
        // order, matching the high and low arguments of combineInts.
        fun repackInts(packed: Long): Long {
            return IntPairs.pack((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
        }

        /**
         * Tag of the table entry whose offset [readMetadataBox] looks for.
         */
        const val METADATA_ITEM_ID: Int = 1835365473
    }
}
