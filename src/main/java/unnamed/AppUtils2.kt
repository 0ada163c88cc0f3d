/*
 * Collects unrelated helpers in a single object, each working only on its arguments. The object
 * also holds three mutable fields that none of its methods read or write. The helpers cover
 * building a symmetric JSON web key from hex strings, Opus header and packet-duration arithmetic,
 * and text spans and drawables. They also cover pinning a layout widget inside its parent in a
 * constraint solver, registering components, and escaping bytes. No method depends on another
 * being called first.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Base64
import androidx.compose.runtime.Composer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object AppUtils2 {

    var cachedInstance: SharedInstance? = null

    val flags = BooleanArray(3)

    var appContext: Context? = null

    // Builds a symmetric JWK; hex values are encoded with Base64 flags 11 (URL-safe, no padding, no wrap).
    fun buildOctJwk(
        keyInfo: KeyInfo, defaultKeyId: String)
    : JsonObject {
        // LinkedHashMap keeps insertion order, so the object lists kty, kid and k in that order.
        val map = LinkedHashMap<String, JsonElement>()
        val keyIdHex = keyInfo.keyId
        val encodedKeyId = if (keyIdHex != null) {
            // An odd-length hex string gets a leading "0" so every byte has two digits; "abc"
            // becomes "0abc", two bytes.
            Base64.encodeToString(HexCodec.decode(if (keyIdHex.length % 2 != 0) "0$keyIdHex" else keyIdHex), 11)
        } else {
            null
        }
        // Without a key id in keyInfo, the caller's default becomes the kid.
        val kid = encodedKeyId ?: defaultKeyId
        map["kty"] = JsonLiteral("oct", true)
        map["kid"] = JsonLiteral(kid, true)
        val keyHex = keyInfo.key
        val encodedKey = Base64.encodeToString(HexCodec.decode(if (keyHex.length % 2 != 0) "0$keyHex" else keyHex), 11)
        val keyValue: JsonPrimitive = if (encodedKey == null) JsonNull else JsonLiteral(encodedKey, true)
        map["k"] = keyValue
        return JsonObject(map)
    }

    fun createTrackItem(frame: MediaFrame, mediaItem: MediaItem2): VideoQuality {
        // A frame without an id gets a random UUID, and the inner and outer VideoQuality share it.
        val str = frame.id ?: UUID.randomUUID().toString()
        // The inner object carries a default label such as "1920x1080, 5000kbps" (bitrate 5000000
        // divided by 1000). resolveLabel's result fills the same label position in the returned
        // object, and the other fields are copied from the frame.
        return VideoQuality(str,
            Preconditions2.resolveLabel(mediaItem,
                VideoQuality(
                    str,
                    "${frame.width}x${frame.height}, ${frame.bitrate / 1000}kbps",
                    frame.bitrate,
                    frame.codec,
                    frame.frameRate,
                    frame.width,
                    frame.height
                )
            ),
            frame.bitrate,
            frame.codec,
            frame.frameRate,
            frame.width,
            frame.height
        )
    }

    // Sets the span, first removing spans of the same class with identical bounds and flags.
    fun setUniqueSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
        // getSpans returns every span of this class touching the range, but only those with
        // exactly the same start, end and flags are removed. Overlapping spans with other bounds
        // stay.
        for (existing in builder.getSpans(start, end, span.javaClass)) {
            if (builder.getSpanStart(existing) == start &&
                builder.getSpanEnd(existing) == end &&
                builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) {
                builder.removeSpan(existing)
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // Header, pre-skip (bytes 10-11, 48 kHz samples) in nanoseconds and a fixed 80 ms pre-roll.
    fun toOpusPackets(bs: ByteArray)
    : ArrayList<ByteArray> {
        // Bytes 10 and 11 form an unsigned little-endian sample count; bs[10]=0x38, bs[11]=0x01
        // gives 312.
        val toUnsignedInt = ((bs[10].toInt() and 255) or ((bs[11].toInt() and 255) shl 8))
        // The count is converted at 48000 samples per second, so 312 samples become 312 *
        // 1000000000 / 48000 = 6500000 ns. It is written in the platform's native byte order.
        val preSkipNs = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(toUnsignedInt * 1000000000L / 48000L).array()
        // 80000000 ns is the fixed 80 ms pre-roll, stored the same way.
        val seekPreRollNs = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000).array()
        // The unchanged header comes first, followed by the two 8-byte values.
        return ArrayList<ByteArray>(3).apply {
            add(bs)
            add(preSkipNs)
            add(seekPreRollNs)
        }
    }

    fun applyMatchParentConstraints(parent: WidgetContainer, solver: EquationSolver, child: LayoutWidget) {
        // Both axis states start at -1 and become 2 only for an axis pinned below; an axis that is
        // not handled keeps -1.
        child.horizontalState = -1
        val baseline = child.baselineAnchor
        val behaviors = child.dimensionBehaviors
        val bottom = child.bottomAnchor
        val top = child.topAnchor
        val right = child.rightAnchor
        val left = child.leftAnchor
        child.verticalState = -1
        // Index 0 is the horizontal axis. The child is pinned only when it matches the parent and
        // the parent's width does not wrap its content.
        if (parent.dimensionBehaviors[0] != SizeBehavior.WRAP_CONTENT && behaviors[0] == SizeBehavior.MATCH_PARENT) {
            val leftMargin = left.margin
            // With parent width 400 and margins 16 and 24, the left edge is 16, the right edge
            // 376, and the width 360, raised to minWidth if smaller.
            val rightEdge = parent.getWidth() - right.margin
            left.solverVariable = solver.createVariable(left)
            right.solverVariable = solver.createVariable(right)
            solver.addEquality(left.solverVariable, leftMargin)
            solver.addEquality(right.solverVariable, rightEdge)
            child.horizontalState = 2
            child.x = leftMargin
            val width = rightEdge - leftMargin
            child.dimensionWidth = width
            val minWidth = child.minWidth
            if (width < minWidth) {
                child.dimensionWidth = minWidth
            }
        }
        if (parent.dimensionBehaviors[1] != SizeBehavior.WRAP_CONTENT && behaviors[1] == SizeBehavior.MATCH_PARENT) {
            val topMargin = top.margin
            val bottomEdge = parent.getHeight() - bottom.margin
            top.solverVariable = solver.createVariable(top)
            bottom.solverVariable = solver.createVariable(bottom)
            solver.addEquality(top.solverVariable, topMargin)
            solver.addEquality(bottom.solverVariable, bottomEdge)
            // The baseline is pinned at top margin plus baseline distance only when that distance
            // is positive or visibility is 8.
            if (child.baselineDistance > 0 || child.visibility == 8) {
                baseline.solverVariable = solver.createVariable(baseline)
                solver.addEquality(baseline.solverVariable, child.baselineDistance + topMargin)
            }
            child.verticalState = 2
            child.y = topMargin
            val height = bottomEdge - topMargin
            child.dimensionHeight = height
            val minHeight = child.minHeight
            if (height < minHeight) {
                child.dimensionHeight = minHeight
            }
        }
    }

    fun createLoggerComponent(
        name: String,
        version: String
    ): ComponentInfo {
        val libraryVersion = LibraryVersion(name, version)
        // The component wraps a fixed LibraryVersion value through a constant factory, with no
        // dependencies.
        val builder = ComponentInfo.builderOfClass(LibraryVersion::class.java)
        builder.type = 1
        builder.factory = ValueFactory(0, libraryVersion)
        return builder.build()
    }

    fun createDatabaseBuilder(context: Context, databaseClass: Class<*>, name: String)
    : DatabaseBuilder? {
        // Blank names and the reserved ":memory:" name are reported and yield null, and any other
        // name gets a builder.
        if (!name.isBlank()) {
            if (name != ":memory:") {
                return DatabaseBuilder(context, databaseClass, name)
            }
            Logger4.reportError("Cannot build a database with the special name ':memory:'. " +
                "If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            )
            return null
        }
        Logger4.reportError("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        return null
    }

    fun hasFlag(value: Int, flag: Int): Boolean {
        // True only when every bit of flag is set in value. For value 0b0110, flag 0b0100 passes
        // and 0b1100 fails. A flag of 0 always passes.
        return (value and flag) == flag
    }

    fun createContextComponent(
        name: String,
        checker: IndexChecker
    ): ComponentInfo {
        val builder = ComponentInfo.builderOfClass(LibraryVersion::class.java)
        builder.type = 1
        // Unlike createLoggerComponent, this component declares a required Context and builds its
        // value later through the factory.
        builder.add(Dependency.required(Context::class.java))
        builder.factory = DeferredFactory(13, name as Any, checker as Any)
        return builder.build()
    }

    // Packet duration in microseconds from the TOC byte and the frame count byte.
    fun computeFrameDuration(
        toc: Byte,
        countByte: Byte
    ): Long {
        val tocValue = 255 and toc.toInt()
        // The low two bits choose the frame count: 0 means one frame, 1 and 2 mean two, and 3
        // takes the count from the low six bits of countByte.
        val frameCountCode = toc.toInt() and 3
        val frames = when (frameCountCode) {
            0 -> {
                1
            }
            1 -> {
                2 // 2 frames in total.
            }
            2 -> {
                2
            }
            else -> {
                63 and countByte.toInt()
            }
        }
        // The top five bits are the configuration. At 16 and above a frame is 2500 µs shifted by
        // the low two bits, from 12 to 15 it is 10000 or 20000 µs, and below 12 it is 10, 20, 40
        // or 60 ms.
        val config = tocValue shr 3
        val sizeIndex = config and 3
        // Two examples: toc 0xFC gives config 31 and code 0, so 1 * (2500 shl 3) = 20000 µs. toc
        // 0x03 with countByte 5 gives config 0, so 5 * 10000 = 50000 µs.
        return frames.toLong() * (
            if (config >= 16) 2500 shl sizeIndex
            else if (config >= 12) 10000 shl (config and 1)
            else if (sizeIndex == 3) 60000
            else 10000 shl sizeIndex
            )
    }

    fun drawableToBitmapDrawable(drawable: Drawable, context: Context, width: Int?, height: Int?)
    : Drawable {
        // Without both dimensions the drawable is returned as is. Otherwise its bounds are changed
        // and it is drawn onto a new ARGB_8888 bitmap of that size.
        return if (width == null || height == null) drawable else {
            val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(createBitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            BitmapDrawable(context.resources, createBitmap)
        }
    }

    fun updateIfChanged(composer: Composer, o: Any?, function: Function2<Any?, Any?, Unit>) {
        // Any Composer that is not a SlotComposer makes this cast throw.
        composer as SlotComposer
        // The value is stored and the function applied only while inserting or when the slot holds
        // a different value, so an equal value is skipped.
        if (composer.inserting || composer.nextSlot() != o) {
            composer.updateValue(o)
            composer.applyChange(o, function)
        }
    }

    fun setOptionalTint(drawable: Drawable, color: Int?) {
        // A null color leaves the drawable's current tint untouched.
        color?.let { drawable.setTintList(ColorStateList.valueOf(it)) }
    }

    fun trackInternalAction(timestamp: Long, action: String, map: HashMap<String, String>) {
        // Working on a copy keeps the caller's map free of the added action key.
        val contextData = HashMap<String, String>(map)
        contextData["a.internalaction"] = action
        val vars = ConfigFlagUtil.mapWith("pe", "lnk_o")
        // An action such as "Open" is sent as "ADBINTERNAL:Open".
        vars["pev2"] = "ADBINTERNAL:".plus(action)
        vars["pageName"] = PageInfo.getPageName()
        AnalyticsTracker.sendAnalyticsHit(contextData, vars, timestamp)
    }

    // Starts the block in the given context without dispatching, restoring the thread context afterwards.
    suspend fun <T, R> runUndispatched(
        context: CoroutineContext, value: T,
        countOrElement: Any?, function: suspend (T) -> R)
    : R = suspendCoroutineUninterceptedOrReturn { continuation ->
        val previous = ThreadContextUtil.updateContext(context, countOrElement)
        // The finally block restores the thread context when the block returns, throws or first
        // suspends.
        try {
            // The wrapping continuation carries the given context.
            function.startCoroutineUninterceptedOrReturn(value, UndispatchedContinuation(continuation, context))
        } finally {
            ThreadContextUtil.restoreContext(context, previous)
        }
    }

    // Escapes bytes as the body of a C-style string literal.
    fun escapeBytesToString(bs: ByteArray)
    : String {
        // The input size is only a starting capacity, since escapes take two or four characters
        // per byte.
        val sb = StringBuilder(bs.size)
        for (b in bs) {
            when (b.toInt()) {
                0x07 -> sb.append("\\a")

                0x08 -> sb.append("\\b")

                0x0C -> sb.append("\\f")

                0x0A -> sb.append("\\n")

                0x0D -> sb.append("\\r")

                0x09 -> sb.append("\\t")

                0x0B -> sb.append("\\v")

                0x5C -> sb.append("\\\\")

                0x27 -> sb.append("\\'")

                0x22 -> sb.append("\\\"")

                else -> {
                    // Bytes are signed, so values from 0x80 up are negative and also go to the
                    // octal branch.
                    if (b >= 0x20 && b <= 0x7E) {
                        sb.append(b.toInt().toChar())
                    } else {
                        sb.append('\\')
                        // The masks give exactly three octal digits even for negative bytes: 0xFF
                        // becomes "\377" and 0x00 becomes "\000".
                        sb.append((((b.toInt() ushr 6) and 3) + '0'.code).toChar())
                        sb.append((((b.toInt() ushr 3) and 7) + '0'.code).toChar())
                        sb.append(((b.toInt() and 7) + '0'.code).toChar())
                    }
                }
            }
        }
        return sb.toString()
    }
}
