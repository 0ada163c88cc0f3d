/*
 * Declares an abstract drag callback whose subclasses must report position and state changes and
 * releases, decide capture and clamp positions, while the capture, edge-touch and drag-range hooks
 * default to doing nothing or returning 0. Its companion holds standalone static helpers that do
 * not call each other except through identityHexString and TIER_LABELS. They cover precondition
 * and thread checks that route failures to Logger4, Preconditions or ExceptionThrower, a lookup
 * over the parallel hash and value arrays of an ArrayMapStorage, unit conversion, and builders for
 * HEVC codec strings, continuation names and escaped byte text.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.dorririx.greatcoursesplus.R
import java.io.Serializable
import java.util.Locale
import kotlin.coroutines.Continuation

abstract class ViewDragCallback {

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int)

    abstract fun onViewDragStateChanged(state: Int)

    @Suppress("UNUSED_PARAMETER")
    open fun onViewCaptured(pointerId: Int, capturedChild: View) { }

    @Suppress("UNUSED_PARAMETER")
    open fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {}

    @Suppress("UNUSED_PARAMETER")
    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    /**
     * Both drag-range hooks return 0 unless a subclass overrides them.
     */
    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    abstract fun clampViewPositionVertical(top: Int, child: View): Int

    abstract fun clampViewPositionHorizontal(left: Int, child: View): Int

    abstract fun tryCaptureView(pointerId: Int, child: View): Boolean

    companion object {
        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)
        @JvmField
        val TIER_LABELS = arrayOf("", "A", "B", "C")
        @JvmField
        val STATE_LIST_ANIMATOR_ATTRS = intArrayOf(android.R.attr.stateListAnimator)

        @JvmStatic
        fun applyLiftAnimation(appBarLayout: AppBarLayout, elevation: Float) {
            // One duration from resources is shared by the first two animators; the fallback state
            // uses 0.
            val duration = appBarLayout.resources.getInteger(
                R.integer.app_bar_elevation_anim_duration).toLong()

            val stateListAnimator = StateListAnimator()
            // StateListAnimator uses the first added state set that matches, so this more specific
            // set must come before the enabled-only one.
            stateListAnimator.addState(intArrayOf(android.R.attr.state_enabled,
                R.attr.state_liftable, -2130970254),
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f).setDuration(duration))

            stateListAnimator.addState(intArrayOf(android.R.attr.state_enabled),
                ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation).setDuration(duration))
            // An empty state set matches every state, so this catches views that aren't enabled
            // and snaps elevation to 0 with no animation.
            stateListAnimator.addState(IntArray(0),
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f).setDuration(0))

            appBarLayout.stateListAnimator = stateListAnimator
        }
        /**
         * Reference identity, so an equal but distinct object is not treated as the sentinel.
         */
        @JvmStatic
        fun isSentinel(value: Any?): Boolean = value === Sentinel.marker
        // Murmur3-style mixing of a single 32-bit block
        @JvmStatic
        fun mixHash(i: Int): Int {
            // Int multiplication wraps on overflow; rotateLeft then moves the top 15 bits to the
            // bottom before the second multiply.
            var j = i * -862048943
            j = Integer.rotateLeft(j, 15)
            return j * 461845907
        }
        @JvmStatic
        fun identityHexString(o: Any?): String = Integer.toHexString(System.identityHashCode(o))
        @JvmStatic
        fun continuationToString(continuation: Continuation<*>): String {
            if (continuation is DebugContinuation) return continuation.toString()
            // The template calls the continuation's toString; if that throws, the class name plus
            // identity hash is used instead.
            return runCatching {
                "$continuation@${identityHexString(continuation)}"
            }.getOrElse {
                StringBuilder(continuation.javaClass.name)
                    .append('@').append(identityHexString(continuation)).toString()
            }
        }
        // Bits 4 and 8 of the mask select the default (null) for label and extra
        @JvmStatic
        fun createItem(key: ItemKey, kind: ItemKind, label: String?, extra: ItemExtra?, mask: Int): Item {
            // With mask 12 both come out null; with mask 4 only label is dropped and extra is
            // kept.
            val resolvedLabel = if ((mask and 4) != 0) null else label
            val resolvedExtra = if ((mask and 8) != 0) null else extra
            return Item(key, kind, resolvedLabel, resolvedExtra)
        }
        // Picks the first available source in the order DASH, HLS, Smooth, progressive
        @JvmStatic
        fun resolveSource(sources: StreamSources): Pair<String, StreamType> {
            // Stops at the first non-null entry, so if dash is null and hls and progressive are
            // both set, Hls wins.
            val dash = sources.dash
            if (dash != null) {
                return Pair(dash, StreamType.Dash)
            }
            val hls = sources.hls
            if (hls != null) {
                return Pair(hls, StreamType.Hls)
            }
            val smooth = sources.smooth
            if (smooth != null) {
                return Pair(smooth, StreamType.Smooth)
            }
            // Throws only when all four sources are null, with the sources object in the message.
            val progressive = sources.progressive
                ?: throw NullPointerException("No source != null found in $sources")
            return Pair(progressive, StreamType.Progressive)
        }
        @JvmStatic
        fun checkNotNull(o: Any?) {
            // Failures go to ExceptionThrower; checkNotNullWithMessage does the same with the
            // caller's text.
            if (o == null) ExceptionThrower.throwNullPointer("null reference")
        }
        @JvmStatic
        fun checkNotNullWithMessage(o: Any?, s: String) {
            if (o == null) ExceptionThrower.throwNullPointer(s)
        }
        @JvmStatic
        fun checkArgument(s: String, z: Boolean) {
            // Message comes first and condition second, unlike many check helpers.
            if (!z) Logger4.failArgument(s)
        }
        @JvmStatic
        fun checkState(z: Boolean) {
            if (!z) Preconditions.failCheckState()
        }
        @JvmStatic
        fun checkNotEmpty(s: String?) {
            // TextUtils.isEmpty is true for both null and a zero-length string.
            if (TextUtils.isEmpty(s)) Logger4.failArgument("Given String is empty or null")
        }
        @JvmStatic
        fun checkNotEmptyWithMessage(s: String?, s1: String) {
            if (TextUtils.isEmpty(s)) Logger4.failArgument(s1)
        }
        @JvmStatic
        fun checkCondition(s: String, z: Boolean) {
            if (!z) Logger4.failState(s)
        }
        @JvmStatic
        fun checkOnMainThread(s: String) {
            // A thread with no looper gets null from myLooper, so it fails this check and passes
            // checkNotOnMainThread.
            if (Looper.getMainLooper() != Looper.myLooper()) Logger4.failState(s)
        }
        @JvmStatic
        fun checkNotOnMainThread(s: String) {
            if (Looper.getMainLooper() == Looper.myLooper()) Logger4.failState(s)
        }
        @JvmStatic
        fun checkOnLooperThread(handler: Handler) {
            val looper = Looper.myLooper()
            if (looper != handler.looper) {
                // The current thread may have no looper, hence the placeholder name.
                val currentThreadName = looper?.thread?.name ?: "null current looper"
                val expectedThreadName = handler.looper.thread.name
                // Capacity is an estimate covering the fixed text plus both names; the builder
                // grows if it is short.
                val sb = StringBuilder(35 + expectedThreadName.length + currentThreadName.length + 1)
                Feature.appendMessage(sb, "Must be called on ", expectedThreadName, " thread, but got ", currentThreadName)
                TypedDispatcher.throwIllegalStateFromBuilder(sb, ".")
            }
        }
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? = when (serializable) {
            is IntArray -> LongArray(serializable.size) { serializable[it].toLong() }
            is LongArray -> serializable
            else -> null
        }
        @JvmStatic
        fun getScreenSize(context: Context): Point {
            val dm = context.resources
            // Reads the resources' display metrics, in pixels.
            val displayMetrics = dm.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            return Point(screenWidth, screenHeight)
        }
        @JvmStatic
        fun allocateArrays(storage: ArrayMapStorage, size: Int) {
            // Both arrays are replaced with fresh ones of equal length, dropping old contents;
            // indexOfValue pairs hashes[i] with values[i].
            storage.hashes = IntArray(size)
            storage.values = arrayOfNulls<Any>(size)
        }
        // Binary-searches the hash, then scans neighbouring entries with the same hash for the value
        @JvmStatic
        fun indexOfValue(cache: ArrayMapStorage, value: Any?, hash: Int): Int {
            val collectionSize = cache.size
            // An empty map returns -1 without searching.
            if (collectionSize == 0) return -1

            var index: Int = try {
                CacheManager.binarySearch(cache.hashes, collectionSize, hash)
            } catch (e: IndexOutOfBoundsException) {
                Logger4.logIndexOutOfBounds()
                return 0
            }
            // A negative search result means the hash is absent and is passed back unchanged.
            if (index < 0 || value == cache.values[index]) return index

            var end = index + 1
            // Equal hashes sit next to each other, so the scan runs forward while the hash still
            // matches.
            while (end < collectionSize && cache.hashes[end] == hash) {
                if (value == cache.values[end]) return end
                end++
            }

            index--
            while (index >= 0 && cache.hashes[index] == hash) {
                if (value == cache.values[index]) return index
                index--
            }

            // Not found returns a negative value; with size 5, equal hashes at 2 and 3 and no
            // match, end is 4 and the result is -5.
            return end.inv()
        }
        /**
         * Multiplies by density: 16 at density 2.0 gives 32.
         */
        @JvmStatic
        fun dpToPixels(context: Context, px: Float): Float = px * context.resources.displayMetrics.density
        /**
         * Truncates toward zero: 3 at density 1.5 gives 4.5, then 4.
         */
        @JvmStatic
        fun dpToPixelsInt(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
        @JvmStatic
        fun castSegment(arg: Any?): SegmentHolder? = if (arg === Sentinel.marker) {
            Logger4.failState("Does not contain segment")
            null
        } else {
            arg as SegmentHolder?
        }
        @JvmStatic
        fun buildHevcCodecString(
            profileSpace: Int,
            highTier: Boolean,
            profileIdc: Int,
            compatibilityFlags: Int,
            constraintBytes: IntArray,
            levelIdc: Int
        ): String {
            // profileSpace outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            val profilePrefix = TIER_LABELS[profileSpace]
            val tierMarker = if (highTier) 'H' else 'L'
            // E.g. profileSpace 0, profileIdc 1, compatibilityFlags 6, low tier, level 93 gives
            // "hvc1.1.6.L93"; flags are printed in hex.
            val baseString = String.format(Locale.US, "hvc1.%s%d.%X.%c%d", profilePrefix, profileIdc, compatibilityFlags, tierMarker, levelIdc)
            val stringBuilder = StringBuilder(baseString)
            // Trailing zero constraint bytes are omitted
            var trimmed = constraintBytes.size
            // Only trailing zeros are cut: [0x90, 0, 0] keeps one byte, while [0, 0x90] keeps
            // both.
            while (trimmed > 0 && constraintBytes[trimmed - 1] == 0) {
                trimmed--
            }
            for (i in 0 until trimmed) {
                // Each kept byte adds a dot and two hex digits, so the example above ends in
                // ".90".
                stringBuilder.append(String.format(".%02X", constraintBytes[i]))
            }
            return stringBuilder.toString()
        }
        // Element (row, col) of the product of two column-major 4x4 matrices
        @JvmStatic
        fun dotProduct4(row: Int, col: Int, a: FloatArray, b: FloatArray): Float {
            // Takes four consecutive entries of a starting at row*4 and entries of b at col,
            // col+4, col+8 and col+12.
            return a[row * 4 + 0] * b[col + 0] + a[row * 4 + 1] * b[col + 4] + a[row * 4 + 2] * b[col + 8] + a[row * 4 + 3] * b[col + 12]
        }
        // C-style escaping; non-printable bytes become three-digit octal escapes
        @JvmStatic
        fun escapeBytes(bounds: ByteBounds): String {
            val builder = StringBuilder(bounds.size())
            for (index in 0 until bounds.size()) {
                // toInt sign-extends, so bytes at or above 0x80 become negative and never match
                // the printable range.
                val value = bounds.byteAt(index).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    12 -> builder.append("\\f")
                    10 -> builder.append("\\n")
                    13 -> builder.append("\\r")
                    9 -> builder.append("\\t")
                    11 -> builder.append("\\v")
                    in 32..126 -> builder.append(value.toChar())
                    else -> {
                        builder.append('\\')
                        // The masks keep only the low 8 bits, so byte -1 becomes "\377" and 0
                        // becomes "\000".
                        builder.append(('0'.code + (value ushr 6 and 3)).toChar())
                        builder.append(('0'.code + (value ushr 3 and 7)).toChar())
                        builder.append(('0'.code + (value and 7)).toChar())
                    }
                }
            }
            return builder.toString()
        }
    }
}
