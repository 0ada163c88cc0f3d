package unnamed

import android.graphics.Bitmap
import java.lang.ref.SoftReference
import java.util.HashMap

/**
 * This is a multi-role holder: each method casts target to the type it needs, so only the methods
 * matching the constructor used are valid. ready means something different per role: first-element
 * flag, built flag, pool enabled, completion, init failure or TV device.
 * The roles the PDF view does not use are in ResourceHolderKinds (not in the build); this file
 * keeps the bitmap pool.
 */
open class ResourceHolder {
    var ready: Boolean = false
    var target: Any? = null // Object the methods operate on; its type depends on the constructor.

    constructor() {
    }

    constructor(obj: Any?, z: Boolean) {
        target = obj
        ready = z
    }

    constructor(obj: Any?) {
        target = obj
        ready = true
    }

    /**
     * An i of 6 builds an enabled bitmap pool. Any other i gives a key set for acquire, with ready
     * false. z is unused.
     */
    constructor(i: Int, z: Boolean) {
        when (i) {
            6 -> {
                target = HashMap<Any, Any>(16)
                ready = true
            }
            else -> target = android.util.SparseBooleanArray()
        }
    }

    fun getBitmapFromPool(width: Int, height: Int): Bitmap? {
        // Lookup is off when ready is false (any constructor i other than 6) or for non-positive
        // sizes. The emptiness check runs outside the lock.
        return if (!ready || width <= 0 || height <= 0 || (target as HashMap<*, *>).isEmpty()) null
        else {
            // The map itself is the lock shared by get, put and clear.
            synchronized(target!!) {
                Thumbnail(
                    /* width = */ width,
                    /* height = */ height
                ).let { dm ->
                    (target as HashMap<Thumbnail, MutableList<SoftReference<Bitmap>>>)[dm]
                        ?.let { list ->
                            if (list.isEmpty()) null
                            else {
                                // Walks the list and removes every entry it passes, including
                                // cleared or immutable ones. It stops at the first live mutable
                                // bitmap, which is also taken out of the pool, and yields null if
                                // none is left.
                                val it = list.iterator()
                                var bitmap: Bitmap?
                                while (true) {
                                    if (it.hasNext()) {
                                        bitmap = it.next().get()
                                        if (bitmap != null && bitmap.isMutable) {
                                            it.remove()
                                            break
                                        }
                                        it.remove()
                                    } else {
                                        bitmap = null
                                        break
                                    }
                                }
                                bitmap
                            }
                        }
                        ?: run { null }
                }
            }
        }
    }

    fun putBitmapInPool(bitmap: Bitmap?) {
        if (ready) {
            bitmap?.let {
                val width = it.width
                val height = it.height

                // Entries are keyed by width and height only.
                val dm = Thumbnail(width, height)
                synchronized(target!!) {
                    val bitmapList =
                        (target as HashMap<Thumbnail, MutableList<SoftReference<Bitmap>>>
                            ).getOrPut(dm) { mutableListOf() }
                    bitmapList.apply {
                        // Soft references let the collector reclaim pooled bitmaps under memory
                        // pressure.
                        val softReference = SoftReference<Bitmap>(it)
                        add(softReference)
                    }
                }
            }
        }
    }

    fun isReady(): Boolean {
        return ready
    }

    fun isInitialized(): Boolean {
        return synchronized(this) { ready }
    }

    fun release() {
        synchronized(this) {
            ready = false
        }
    }

    fun reset() {
        ready = false
    }

    fun clearPool() {
        // Throws if target is null.
        synchronized(target!!) { (target as HashMap<*, *>).clear() }
    }

    // Writes the string in quotes, escaping characters marked in the escape table.
    fun close() {
        release()
    }

    companion object {
        /** The pool the view's snapshot bitmaps are recycled through. */
        @JvmField
        val bitmapRecycler = BitmapRecycler()
    }
}
