/*
 * Persists a map of string-keyed cache entries to a primary and backup file pair and reads it
 * back. The file holds a version, a flags word, the entries and a summed hash of every entry. The
 * companion's readEntry and hashEntry are shared by loadIndex and saveIndex, so the written layout
 * and the checked sum stay in step. The untyped fields are cast to different types by different
 * methods, so each method depends on them holding the type it expects. readData and
 * releaseResources route pointer changes through hit testing into a PathTracker, and readData uses
 * closed to refuse nested calls.
 */
package unnamed

import android.os.Handler
import android.util.SparseArray
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.Arrays
import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class IndexStore {

    companion object {

        /**
         * Gives the per-entry term that loadIndex and saveIndex add up across all entries; Int
         * arithmetic wraps on overflow the same way on both sides. For example, id 3 adds 93 to
         * key.hashCode(), and that sum is multiplied by 31 before the metadata term is added.
         * Versions below 2 hash only the content length, folding its high 32 bits into the low
         * ones.
         */
        @JvmStatic
        fun hashEntry(entry: CacheEntry, version: Int): Int {
            val idHash = entry.id * 31
            val hash = entry.key.hashCode() + idHash
            val metadata = entry.metadata
            if (version < 2) {
                val length = CacheSpanHelper.getContentLength(metadata)
                return hash * 31 + (length xor (length ushr 32)).toInt()
            }
            return metadata.hashCode() + hash * 31
        }

        /**
         * Reads one entry in the layout saveIndex writes: an int id, a UTF key, then metadata.
         * Below version 2 the metadata is a single long length stored under exo_len. Later
         * versions store a count followed by a name, a size and bytes for each value. A negative
         * size is reported and yields null, which loadIndex turns into an IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readEntry(version: Int, stream: DataInputStream): CacheEntry? {
            val id = stream.readInt()
            val key = stream.readUTF()
            val metadata: CacheMetadata
            if (version < 2) {
                val length = stream.readLong()
                val mutations = ServiceBridge(22, 0.toByte())
                mutations.putCachedValue(length, "exo_len")
                metadata = CacheMetadata.EMPTY.mergeWith(mutations)
            } else {
                val count = stream.readInt()
                val values = HashMap<String, ByteArray>()
                for (index in 0 until count) {
                    val name = stream.readUTF()
                    val size = stream.readInt()
                    if (size < 0) {
                        IndexChecker.report(StringHelper.joinInt(size, "Invalid value size: "))
                        return null
                    }
                    // Values are read in chunks of at most 10 MiB
                    var chunk = Math.min(size, 10485760)
                    var value = MainHandlerFactory.EMPTY_BYTE_ARRAY
                    var offset = 0
                    // The array grows one chunk at a time, so a corrupt, huge size hits end of
                    // stream before the full size is allocated. For example, a 25 MiB value is
                    // read as 10, 10 and then 5 MiB. A size of 0 skips the loop and keeps the
                    // empty array.
                    while (offset != size) {
                        val end = offset + chunk
                        value = Arrays.copyOf(value, end)
                        stream.readFully(value, offset, chunk)
                        chunk = Math.min(size - end, 10485760)
                        offset = end
                    }
                    values[name] = value
                }
                metadata = CacheMetadata(values)
            }
            return CacheEntry(id, key, metadata)
        }
    }

    @JvmField
    var userAgent: Any? = null
    @JvmField
    var files: Any? = null
    @JvmField
    var sink: Any? = null
    @JvmField
    var lock: Any? = null
    @JvmField
    var closed: Boolean = false

    /**
     * Uses the same presence test that loadIndex applies before reading.
     */
    fun exists2(): Boolean {
        val d = files as ResolverWrapper
        return (d.primaryFile as File).exists() || (d.backupFile as File).exists()
    }

    /**
     * userAgent must hold a string and sink a Handler, or an UninitializedPropertyAccessException
     * is thrown before anything is posted.
     */
    fun startLoad(content: OfflineContent, list: List<Any>) {
        val agent = userAgent as String?
            ?: throw UninitializedPropertyAccessException("lateinit property userAgent has not been initialized")
        val logHolder = LogHolder.DEFAULT
        val task = DrmUpdateTask(content, agent, list, RetryPolicy(1), ErrorReporter2(), ErrorReporter2())
        task.payload = lock as ActionHandler?
        val handler = sink as Handler?
            ?: throw UninitializedPropertyAccessException("lateinit property ioHandler has not been initialized")
        handler.post(task)
    }

    fun onUsed(l: Long) {}

    /**
     * The check-and-set under the lock lets only the first call go on, and later calls return at
     * once. The closing steps run outside the lock, and an IOException from the session release is
     * ignored.
     */
    fun release() {
        synchronized(lock as SyncTarget) {
            if (closed) {
                return
            } else {
                closed = true
            }
        }
        Closeables.close(userAgent as Sink?)
        try {
            (sink as DrmLicenseSession).release()
        } catch (e: IOException) {
        }
    }

    // Reads the stored index; an unreadable, unknown or corrupt index is discarded.
    fun loadIndex(map: HashMap<String, CacheEntry>, array: SparseArray<String>) {
        Checks.checkState(!closed)
        val cipher = sink as Cipher?
        val d = files as ResolverWrapper
        // With neither file present, the maps are left untouched and no delete happens.
        if (!(d.primaryFile as File).exists() && !(d.backupFile as File).exists()) {
            return
        }
        var stream: DataInputStream? = null
        try {
            val bufferedStream = BufferedInputStream(d.openInputStream())
            stream = DataInputStream(bufferedStream)
            val version = stream.readInt()
            // Only versions 0 to 2 are read; any other version falls through to the discard at the
            // end.
            if (version >= 0 && version <= 2) {
                // Bit 0 of the flags word marks an encrypted body. An encrypted index read without
                // a cipher is discarded.
                val encrypted = (stream.readInt() and 1) != 0
                if (!encrypted || cipher != null) {
                    if (encrypted) {
                        // A 16-byte IV follows the flags. Mode 2 is Cipher.DECRYPT_MODE, keyed
                        // from userAgent. Key or parameter errors escape as IllegalStateException
                        // instead of leading to a discard.
                        val iv = ByteArray(16)
                        stream.readFully(iv)
                        val ivParameterSpec = IvParameterSpec(iv)
                        try {
                            val key = userAgent as SecretKeySpec?
                            val sdkInt = MainHandlerFactory.SDK_INT
                            cipher!!.init(2, key, ivParameterSpec)
                        } catch (e: InvalidKeyException) {
                            throw IllegalStateException(e)
                        } catch (e: InvalidAlgorithmParameterException) {
                            throw IllegalStateException(e)
                        }
                        // The cipher stream wraps the same buffered stream, so the entries after
                        // the IV are decrypted.
                        stream = DataInputStream(CipherInputStream(bufferedStream, cipher))
                    }
                    val count = stream.readInt()
                    var hashSum = 0
                    for (index in 0 until count) {
                        val entry: CacheEntry = readEntry(version, stream)
                            ?: throw IOException("Invalid cache entry")
                        val key = entry.key
                        map[key] = entry
                        array.put(entry.id, key)
                        hashSum += hashEntry(entry, version)
                    }
                    // The maps are kept only if the stored hash equals the recomputed sum and
                    // nothing follows it.
                    val storedHash = stream.readInt()
                    val atEnd = stream.read() == -1
                    if (storedHash == hashSum && atEnd) {
                        return
                    }
                }
            }
        } catch (_: IOException) {
        } finally {
            if (stream != null) {
                MainHandlerFactory.closeQuietly(stream)
            }
        }

        // Reached on a bad header, a hash mismatch, trailing bytes or any IOException. Entries
        // added so far are dropped, and d.delete() is called on the file pair.
        map.clear()
        array.clear()
        d.delete()
    }

    fun markDirty(entry: CacheEntry) {
        closed = true
    }

    /**
     * Merges the input into a change event, hit-tests the changes, feeds the hit paths to the
     * tracker and returns 1 if the tracker dispatched, else 0. closed stays set during the call
     * and is reset in finally, so a nested call returns 0.
     */
    fun readData(input: ChangeCallback, callback: ResultCallback, inBounds: Boolean): Int {
        val tracker = userAgent as PathTracker?
        val hitResult = lock as HitResultList?
        if (closed) {
            return 0
        }

        try {
            closed = true
            val event = (files as DispatchHandler).mergeEntries(input, callback)
            val changes = event.first as ListHolder
            val count = changes.size()
            var index = 0
            // 1 when no change is or was pressed, so every change is hit-tested
            var allReleased: Int
            while (true) {
                if (index >= count) {
                    allReleased = 1
                    break
                }
                val change = changes.get(index) as ItemEntry
                if (change.pressed || change.previousPressed) {
                    allReleased = 0
                    break
                }
                index += 1
            }
            val changeCount = changes.size()
            for (changeIndex in (0 until changeCount)) {
                val change = changes.get(changeIndex) as ItemEntry
                // A change is hit-tested when no change is pressed, or when it has just gone down:
                // pressed now but not before. A pointerType of 1 selects touch hit testing. A
                // non-empty result goes to the tracker with that down flag, and the shared list is
                // cleared for the next change.
                if (allReleased != 0 || !change.previousPressed && change.pressed) {
                    var isTouch: Boolean
                    if (change.pointerType == 1) {
                        isTouch = true
                    } else {
                        isTouch = false
                    }
                    val root = sink as RootNode
                    val position = change.position
                    val hitTester = RootNode.DEFAULT_HIT_TESTER
                    root.hitTest(position, hitResult, isTouch, true)
                    if (!hitResult!!.isEmpty()) {
                        tracker!!.addHitPath(change.pointerId, hitResult, !change.previousPressed && change.pressed)
                        hitResult.clear()
                    }
                }
            }
            (tracker!!.root as ChangeCallbackList).removeDetached()
            val dispatched = if (tracker.dispatchChanges(event, inBounds)) 1 else 0

            val finalCount = changes.size()
            for (changeIndex in 0.until(finalCount)) {
                val change = changes.get(changeIndex) as ItemEntry
                val previous = change.previousPosition
                if (!PackedOffset.isSameOffset(PackedOffset.subtract(change.position, previous), 0L)) {
                    val consumeState = change.consumeState
                }
            }
            return dispatched
        } finally {
            closed = false
        }
    }

    /**
     * The do-while runs only for a positive count, so an empty child list is never indexed. Every
     * child is released before the list is emptied.
     */
    fun releaseResources() {
        if (!this.closed) {
            (((files as DispatchHandler).sink) as ListHolder).clear()
            val root = (this.userAgent as PathTracker).root as ChangeCallbackList
            val children = root.children
            val count = children.size
            if (count > 0) {
                val items = children.content
                var index = 0

                do {
                    (items[index] as Releasable).release()
                } while (++index < count)
            }

            root.children.clear()
        }
    }

    /**
     * Writes version 2, a flags word of 0 (not encrypted), the entry count, and each entry as id,
     * UTF key and metadata. It then writes the hashEntry sum, which is the layout loadIndex
     * verifies. The CacheOutputStream in lock is created once and reset onto each new output.
     */
    @Throws(IOException::class)
    fun saveIndex(map: HashMap<String, CacheEntry>) {
        val d = (files as ResolverWrapper)
        var stream: DataOutputStream? = null

        try {
            val output = d.startWrite()
            val buffered = (lock as CacheOutputStream?)
            if (buffered == null) {
                lock = CacheOutputStream(output)
            } else {
                buffered.reset(output)
            }
            val current = (lock as CacheOutputStream)
            stream = DataOutputStream(current)
            stream.writeInt(2)
            stream.writeInt(0)
            stream.writeInt(map.size)
            var hashSum = 0
            val iterator = map.values.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                stream.writeInt(entry.id)
                stream.writeUTF(entry.key)
                ComponentLookup.writeMetadata(entry.metadata, stream)
                hashSum += hashEntry(entry, 2)
            }
            stream.writeInt(hashSum)
            stream.close()
            (d.backupFile as File).delete()

        } catch (e: Throwable) {
            MainHandlerFactory.closeQuietly(stream)
            throw e
        }

        val sdkInt = MainHandlerFactory.SDK_INT
        closed = false
    }
}
