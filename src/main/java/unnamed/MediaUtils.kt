/*
 * Gathers unrelated static helpers in the companion of an abstract class whose own abstract
 * members read, set and compare-and-set fields of a FutureState and its WaiterNode. The helpers
 * parse time offsets, an audio frame header and system properties, and they work on an int-keyed
 * sparse array where lookup and compaction share the DELETED sentinel. They also resolve theme
 * attributes, with the boolean, int and throwing variants all going through resolveTypedValue, and
 * query cursor columns and EditText lines. The rest check an app-op permission, pad an
 * AnimatorSet, track Compose lambdas and draw rounded-corner bitmaps inside a coroutine.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.AppOpsManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.Selection
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.compose.runtime.Composer
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt

/**
 * Abstract primitives over a FutureState's waiter list, listener list and value, plus setters for
 * a WaiterNode's thread and next link; each compareAndSet method takes the expected and the new
 * value and reports the outcome as a Boolean.
 */
abstract class MediaUtils {

    abstract fun setThread(node: WaiterNode, thread: Thread)

    abstract fun setNext(node: WaiterNode, next: WaiterNode?)

    abstract fun compareAndSetWaiters(future: FutureState, expect: WaiterNode?, update: WaiterNode?): Boolean

    abstract fun compareAndSetListeners(future: FutureState, expect: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun waitersOf(future: FutureState): WaiterNode?

    abstract fun listenersOf(future: FutureState): ListenerNode?

    abstract fun compareAndSetValue(future: FutureState, expect: Any?, update: Any?): Boolean

    companion object {
        // Sample counts per frame, indexed by the frame rate index of the header.
        @JvmField
        val FRAME_SAMPLE_COUNTS: IntArray = intArrayOf(2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048)

        // Marks a removed slot in an IntObjectSparseArray.
        @JvmField
        val DELETED: Any = Any()

        @JvmStatic
        fun checkNotNullElements(count: Int, array: Array<Any?>) {
            for (index in 0 until count) {
                if (array[index] == null) {
                    val length = index.toString().length
                    Failures.nullPointer(StringBuilders.build(index, "at index ", StringBuilder(length + 9)))
                    break
                }
            }
        }

        @JvmStatic
        fun parseTimeOffset(offset: TimeOffset, duration: Double?): Double? {
            val minute = 60

            var seconds = 0.0
            val pattern = Regex("pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?", RegexOption.IGNORE_CASE)
            val value = offset.value
            if (!pattern.matches(value)) {
                val lazyInstance = LazyHolder.instance
                return null
            }
            if (value.startsWith("post", ignoreCase = true)) {
                return duration
            }
            if (!value.startsWith("pre", ignoreCase = true)) {
                if (!value.contains("%")) {
                    // Base-60 accumulation over the last three fields: "01:02:03.5" gives
                    // ((0*60+1)*60+2)*60+3.5 = 3723.5, and a plain "90" gives 90.0.
                    for (s in value.split(":").takeLast(3)) {
                        seconds *= minute
                        seconds += s.toDouble()
                    }
                    return seconds
                }
                // The percentage is clamped to 0..100 before scaling, so "25%" with duration 200.0
                // gives 50.0, "150%" gives 200.0, and a null duration gives null; "0%" skips this
                // branch and returns 0.0 below even when duration is null.
                val fraction = value.dropLast(1).toDouble().coerceIn(0.0, 100.0) / 100.0
                if (fraction != 0.0) {
                    return if (duration != null) duration * fraction else null
                }
            }
            return seconds
        }

        @JvmStatic
        fun shiftByMod(value: Int, index: Int): Int {
            // The shift amount steps through 1, 4, 7, up to 28 as index % 10 goes from 0 to 9;
            // index 12 gives 2*3+1 = 7, so a value of 1 becomes 128, and bits pushed past bit 31
            // are lost.
            return value shl (index % 10 * 3 + 1)
        }

        @JvmStatic
        fun checkAppOpPermission(context: Context, permission: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName: String? = context.packageName
            if (context.checkPermission(permission, myPid, myUid) == -1) {
                return -1
            }
            val permissionToOp = AppOpsManager.permissionToOp(permission)
            if (permissionToOp != null) {
                // Without a package name on the context, the first package registered for this uid
                // is used instead.
                if (packageName == null) {
                    val packageNames = context.packageManager.getPackagesForUid(myUid)
                    if (packageNames == null || packageNames.size <= 0) {
                        return -1
                    }
                    packageName = packageNames[0]
                }
                var mode: Int
                val myUid2 = Process.myUid()
                val packageName2 = context.packageName
                // For this process's own uid and package on API 29 and up, checkOpNoThrow is asked
                // first for the Binder calling uid and, only if that gives 0, again for this uid
                // with PackageNames.of(context); a missing AppOpsManager counts as mode 1. Older
                // releases and any other uid or package use noteProxyOpNoThrow.
                if (myUid2 == myUid && (packageName2 == packageName)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val systemService = context.getSystemService(AppOpsManager::class.java)
                        val callingUid = Binder.getCallingUid()
                        mode = if (systemService == null)
                            1
                        else systemService.checkOpNoThrow(
                            permissionToOp,
                            callingUid,
                            packageName!!
                        )
                        if (mode == 0) {
                            val contextPackage = PackageNames.of(context)
                            if (systemService == null) {
                                mode = 1
                            } else {
                                mode = systemService.checkOpNoThrow(
                                    permissionToOp,
                                    myUid,
                                    contextPackage
                                )
                            }
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                            permissionToOp, packageName!!
                        )
                    }
                } else {
                    mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                        permissionToOp,
                        packageName!!
                    )
                }
                // Any mode other than 0, including the 1 used for a missing AppOpsManager, is
                // reported as -2.
                if (mode != 0) {
                    return -2
                }
            }
            return 0
        }

        @JvmStatic
        fun findColumnIndex(cursor: RowCursor, name: String): Int {
            val columnCount = cursor.getColumnCount()
            for (index in 0 until columnCount) {
                if (name == cursor.getColumnName(index)) {
                    return index
                }
            }
            val quoted = StringConcat.concat("`", '`', name)
            val columnCount2 = cursor.getColumnCount()
            for (index in 0 until columnCount2) {
                if (quoted == cursor.getColumnName(index)) {
                    return index
                }
            }
            return -1
        }

        @JvmStatic
        fun getSparseValue(array: IntObjectSparseArray, key: Int): Any? {
            // Binary search over only the first size keys, so the keys must stay sorted ascending
            // and only a non-negative position counts as found.
            val position = IntArraySearch.binarySearch(array.keys, array.size, key)
            if (position >= 0) {
                val value = array.values[position]
                // A DELETED slot reads as absent, so null comes back both for a missing key and
                // for a key whose stored value is null.
                if (value !== DELETED) {
                    return value
                }
            }
            return null
        }

        @JvmStatic
        fun mapBundlesToArray(mapper: BundleMapper, list: ArrayList<Bundle>): ArrayBackedList {
            val emptyInstance = CollectionUtils.EMPTY
            PreconditionChecks.checkNonNegative(4, "initialCapacity")
            var items = arrayOfNulls<Any>(4)
            var index = 0
            var count = 0
            while (index < list.size) {
                val item = mapper.fromBundle(list[index])
                checkNotNull(item)
                val newCount = count + 1
                if (items.size < newCount) {
                    items = items.copyOf(CapacityMath.expandedCapacity(items.size, newCount))
                }
                items[count] = item
                index++
                count = newCount
            }
            return CollectionUtils.fromArray(count, items)
        }

        @JvmStatic
        fun compactSparseArray(array: IntObjectSparseArray) {
            val size = array.size
            val keys = array.keys
            val values = array.values
            var target = 0
            for (index in 0 until size) {
                val value = values[index]
                if (value !== DELETED) {
                    if (index != target) {
                        keys[target] = keys[index]
                        values[target] = value
                        // The vacated slot is nulled so the array no longer holds a reference to
                        // the moved value.
                        values[index] = null
                    }
                    target++
                }
            }
            array.hasGarbage = false
            array.size = target
        }

        @JvmStatic
        fun writeHeader(length: Int, sink: ByteSink) {
            sink.reset(7)
            val bytes = sink.data
            bytes[0] = -84
            bytes[1] = 64
            bytes[2] = -1
            bytes[3] = -1
            bytes[4] = (length shr 16 and 0xff).toByte()
            bytes[5] = (length shr 8 and 0xff).toByte()
            bytes[6] = (length and 0xff).toByte()
        }

        @JvmStatic
        fun getCurrentLineIndex(text: EditText): Int {
            val selectionStart = Selection.getSelectionStart(text.getText())
            val layout = text.layout
            return if (layout == null) -1 else if (selectionStart != -1) layout.getLineForOffset(
                selectionStart
            ) else -1
        }

        @JvmStatic
        fun getLineEndOffset(text: EditText, line: Int): Int {
            val layout = text.layout
            // A line of -1, the no-line result of getCurrentLineIndex, passes straight through as
            // -1.
            return if (-1 != line) layout.getLineEnd(line) else -1
        }

        @JvmStatic
        fun getLineStartOffset(text: EditText, line: Int): Int {
            val layout = text.layout
            if (line > 0) {
                var lineStart = layout.getLineStart(line)
                if (lineStart <= 0) {
                    return lineStart
                }
                val content = text.getText().toString()
                var c: Char = content[lineStart - 1]
                var current = line
                // Walks back over wrapped lines until a line break precedes the line.
                while (c != '\n') {
                    if (current > 0) {
                        current--
                        lineStart = layout.getLineStart(current)
                        if (lineStart > 1) {
                            c = content[lineStart - 1]
                            continue
                        }
                        return lineStart
                    }
                }
                return lineStart
            }
            return 0
        }

        @JvmStatic
        fun computePayloadLength(length: Int, flags: Int, padding: Int): Int {
            var remaining = length
            if ((flags and 8) != 0) {
                remaining--
            }
            if (padding <= remaining) {
                return remaining - padding
            }
            // Padding larger than what remains goes to ExceptionThrower.raise with a
            // PROTOCOL_ERROR message, and 0 is returned only if that call comes back.
            ExceptionThrower.raise(MessageFormatter.join(padding, "PROTOCOL_ERROR padding ", " > remaining length ", remaining))
            return 0
        }

        @JvmStatic
        fun logDebug(msg: String) {
            Log.d("CAKE", msg)
        }

        @JvmStatic
        fun parseAudioHeader(reader: BitReader): FlagResult {
            val syncWord = reader.readBits(16)
            var frameSize = reader.readBits(16)
            val headerSize: Int
            // A 16-bit size of 65535 escapes to a 24-bit size and makes the counted header 7
            // instead of 4; a size of 1000 with sync word 0xac41 totals 1000 + 4 + 2 = 1006.
            if (frameSize == 65535) {
                frameSize = reader.readBits(24)
                headerSize = 7
            } else {
                headerSize = 4
            }
            var totalSize = frameSize + headerSize
            if (syncWord == 0xac41) {
                totalSize += 2
            }
            // A 2-bit value of 3 is followed by a variable-length extension: 2 bits are read and
            // dropped, repeating while the next flag bit is 1.
            if (reader.readBits(2) == 3) {
                do {
                    reader.readBits(2)
                } while (reader.readBit())
            }
            val sequenceCounter = reader.readBits(10)
            // A set flag is followed by a 3-bit field, and a nonzero value there means two further
            // bits are skipped.
            if (reader.readBit() && reader.readBits(3) > 0) {
                reader.skipBits(2)
            }
            val sampleRate = if (reader.readBit()) 48000 else 44100
            val rateIndex = reader.readBits(4)
            var sampleCount = 0
            // At 44100 only rate index 13 yields a count (2048), and other indices leave 0; at
            // 48000, indices 0 to 13 read FRAME_SAMPLE_COUNTS and 14 or 15 leave 0.
            if (sampleRate == 44100 && rateIndex == 13) {
                sampleCount = FRAME_SAMPLE_COUNTS[rateIndex]
            } else if (sampleRate == 48000 && rateIndex < 14) {
                sampleCount = FRAME_SAMPLE_COUNTS[rateIndex]
                // The sequence counter modulo 5 adds one sample for certain indices: index 8 with
                // counter 7 (7 % 5 = 2) gives 800 + 1 = 801, while counter 5 (remainder 0) keeps
                // 800.
                when (sequenceCounter % 5) {
                    1 -> if (rateIndex == 3 || rateIndex == 8) {
                        sampleCount++
                    }

                    2 -> if (rateIndex == 8 || rateIndex == 11) {
                        sampleCount++
                    }

                    3 -> if (rateIndex == 3 || rateIndex == 8) {
                        sampleCount++
                    }

                    4 -> if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11) {
                        sampleCount++
                    }
                }
            }
            return FlagResult(sampleRate, totalSize, sampleCount)
        }

        @JvmStatic
        fun playAnimatorsTogether(
            set: AnimatorSet,
            arrayList: ArrayList<Animator>
        ) {
            val size = arrayList.size
            var maxLong: Long = 0
            for (index in 0 until size) {
                val animator = arrayList.get(index)
                maxLong = maxLong.coerceAtLeast(animator.duration + animator.startDelay)
            }
            val ofInt = ValueAnimator.ofInt(0, 0)
            ofInt.duration = maxLong
            arrayList.add(0, ofInt)
            set.playTogether(arrayList)
        }

        @JvmStatic
        fun rememberUpdatedFunction(key: Int, function: Function<*>, composer: Composer): TrackedLambda {
            // The cast throws ClassCastException for any Composer that is not a RecordingComposer.
            val recordingComposer = composer as RecordingComposer
            var remembered = recordingComposer.rememberedValue()
            if (remembered === ComposerSentinels.EMPTY) {
                remembered = TrackedLambda(key, function, true)
                recordingComposer.updateRememberedValue(remembered)
            }
            val refContent = remembered as TrackedLambda
            if (refContent.block != function) {
                val hadBlock = refContent.block != null
                refContent.block = function
                if (hadBlock && refContent.tracked) {
                    val scope = refContent.scope
                    if (scope != null) {
                        scope.owner?.invalidate(scope, null)
                        refContent.scope = null
                    }
                    val scopes = refContent.scopes
                    if (scopes != null) {
                        for (index in 0 until scopes.size) {
                            val item = scopes[index] as ScopeHandle
                            item.owner?.invalidate(item, null)
                        }
                        scopes.clear()
                    }
                }
            }
            return refContent
        }

        @JvmStatic
        fun isSameOrEmptyState(scope: ScopeHandle?, other: ScopeHandle?): Boolean {
            // True when scope is null or invalid, equals other, or shares other's anchor; reaching
            // the anchor comparison requires other to be non-null.
            return scope == null || !scope.isValid() || scope == other || scope.anchor == other!!.anchor
        }

        @JvmStatic
        fun resolveTypedValue(theme: Resources.Theme, attr: Int): TypedValue? {
            val typedValue = TypedValue()
            // resolveAttribute is called with resolveRefs true, and a false result, meaning the
            // theme has no value for attr, becomes null.
            return if (theme.resolveAttribute(attr, typedValue, true)) typedValue else null
        }

        @JvmStatic
        fun getBooleanFromAttr(context: Context, defaultValue: Boolean, attr: Int): Boolean {
            return resolveBoolean(context.theme, attr, defaultValue)
        }

        @JvmStatic
        fun resolveBoolean(theme: Resources.Theme, attr: Int, defaultValue: Boolean): Boolean {
            val resolveTypedValue = resolveTypedValue(theme, attr)
            // Only a resolved value of type 18 is read, as true for any nonzero data; a missing
            // attribute or any other type falls back to defaultValue.
            return if (resolveTypedValue == null || resolveTypedValue.type != 18) defaultValue else resolveTypedValue.data != 0
        }

        @JvmStatic
        fun resolveIntFromAttr(context: Context, attr: Int, defaultValue: Int): Int {
            val resolveTypedValue = resolveTypedValue(context.theme, attr)
            // Same pattern as resolveBoolean, but only type 16 returns its raw data and every
            // other type gives defaultValue.
            return if (resolveTypedValue == null || resolveTypedValue.type != 16) defaultValue else resolveTypedValue.data
        }

        @JvmStatic
        fun resolveAttrForView(attr: Int, view: View): TypedValue {
            // canonicalName is null for anonymous or local classes, and String.format then prints
            // it as null in the message.
            return resolveAttrOrThrow(view.context, view.javaClass.canonicalName, attr)
        }

        @JvmStatic
        fun resolveAttrOrThrow(context: Context, componentName: String?, attr: Int): TypedValue {
            val resolveTypedValue = resolveTypedValue(context.theme, attr)
            if (resolveTypedValue != null) {
                return resolveTypedValue
            } else {
                throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        componentName,
                        context.resources.getResourceName(attr)
                    )
                )
            }
        }

        @JvmStatic
        fun getLongProperty(
            name: String,
            defaultValue: Long,
            min: Long,
            max: Long
        ): Long {
            val marker = SystemPropsHolder.marker
            val prop = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            } ?: return defaultValue
            val longOrNull = prop.toLongOrNull()
                ?: throw IllegalStateException("System property '$name' has unrecognized value '$prop'")
            if (min > longOrNull || longOrNull > max)
                throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$longOrNull'")
            return longOrNull
        }

        @JvmStatic
        fun getIntProperty(defaultValue: Int, flags: Int, name: String): Int {
            return getLongProperty(
                name,
                defaultValue.toLong(),
                1L,
                if (flags and 8 != 0) Int.MAX_VALUE.toLong() else 2097150L
            ).toInt()
        }

        @JvmStatic
        suspend fun drawRoundedBitmapAsync(
            result: BitmapResult,
            options: LoadOptions,
            imageOptions: ImageOptions,
            transformations: Transformations
        ): BitmapResult {
            val items = ExtrasLookup.get(options, CoilRequestKeys.TRANSFORMATIONS) as List<*>
            if (items.isEmpty())
                return result
            val drawable = ImageConversions.toDrawable(result.image, options.context.resources)
            val isBitmapDrawable = drawable is BitmapDrawable
            if (!isBitmapDrawable && !(ExtrasLookup.get(options, CoilRequestKeys.ALLOW_CONVERSION) as Boolean)) {
                return result
            }
            // A BitmapDrawable's own bitmap is reused when its config, with null counted as
            // ARGB_8888, is in BitmapConfigs.SUPPORTED. Otherwise the drawable is rendered into a
            // new bitmap at the requested size, scale and precision.
            var bitmap = if (drawable is BitmapDrawable)
                drawable.bitmap.let { original ->
                    var config = original.config
                    if (config == null)
                        config = Bitmap.Config.ARGB_8888
                    return@let if (BitmapConfigs.SUPPORTED.contains(config)) {
                        original
                    } else {
                        ImageUtils.convertToBitmap(
                            drawable,
                            CoilRequestKeys.bitmapConfig(imageOptions),
                            imageOptions.size,
                            imageOptions.scale,
                            imageOptions.precision == PrecisionMode.INEXACT
                        )
                    }
                }
            else
                ImageUtils.convertToBitmap(
                    drawable,
                    CoilRequestKeys.bitmapConfig(imageOptions),
                    imageOptions.size,
                    imageOptions.scale,
                    imageOptions.precision == PrecisionMode.INEXACT
                )
            val count = items.size
            for (index in 0 until count) {
                val item = items[index] as NamedItem
                val size = imageOptions.size
                val paint = Paint(3)
                // ORIGINAL keeps the current bitmap's size, and two pixel dimensions are used as
                // given. Otherwise any side without a pixel value goes to computeSizeMultiplier as
                // Int.MIN_VALUE with FILL, and both sides are scaled by the multiplier and
                // rounded.
                val packedSize = if (size == ImageSize.ORIGINAL) {
                    ImageSizeUtil.pack(bitmap.width, bitmap.height)
                } else {
                    val widthDimension = size.width
                    val heightDimension = size.height
                    if (widthDimension is PixelDimension && heightDimension is PixelDimension) {
                        ImageSizeUtil.pack(widthDimension.px, heightDimension.px)
                    } else {
                        val width = bitmap.width
                        val height = bitmap.height
                        val multiplier = ImageScaler.computeSizeMultiplier(
                            width,
                            height,
                            if (widthDimension is PixelDimension) widthDimension.px else Int.MIN_VALUE,
                            if (heightDimension is PixelDimension) heightDimension.px else Int.MIN_VALUE,
                            ImageScale.FILL
                        )
                        ImageSizeUtil.pack(
                            (bitmap.width * multiplier).roundToInt(),
                            (multiplier * bitmap.height).roundToInt()
                        )
                    }
                }
                // The packed Long carries the width in its high 32 bits and the height in its low
                // 32 bits.
                val targetWidth = (packedSize shr 32).toInt()
                val targetHeight = (packedSize and 4294967295L).toInt()
                var config2 = bitmap.config
                if (config2 == null)
                    config2 = Bitmap.Config.ARGB_8888
                val createBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config2)
                val canvas = Canvas(createBitmap)
                // Clearing to transparent leaves everything outside the rounded path empty in the
                // output.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                val matrix = Matrix()
                val scale = ImageScaler.computeSizeMultiplier(
                    bitmap.width,
                    bitmap.height,
                    targetWidth,
                    targetHeight,
                    ImageScale.FILL
                ).toFloat()
                // The shader matrix scales the source by the FILL multiplier and centres it,
                // cropping overflow evenly on both sides; a 200x100 source at scale 1.0 in a
                // 100x100 target shifts by (100 - 200) / 2 = -50 px horizontally.
                matrix.setTranslate(
                    (targetWidth - (bitmap.width * scale)) / 2.0f,
                    (targetHeight - (bitmap.height * scale)) / 2.0f
                )
                matrix.preScale(scale, scale)
                val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                shader.setLocalMatrix(matrix)
                paint.shader = shader
                val topLeft = item.topLeft
                val topRight = item.topRight
                val bottomRight = item.bottomRight
                val bottomLeft = item.bottomLeft
                // Path.addRoundRect takes an x and a y radius for top-left, top-right,
                // bottom-right and bottom-left in that order, so each corner's single radius is
                // repeated for both axes.
                val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
                val rectF = RectF(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())
                val path = Path()
                path.addRoundRect(rectF, radii, Path.Direction.CW)
                canvas.drawPath(path, paint)
                bitmap = createBitmap
                // CoroutineChecks.ensureActive runs with the coroutine context after each drawn
                // item, so that check falls between transformations.
                CoroutineChecks.ensureActive(coroutineContext)
            }
            val resources = options.context.resources
            val image = ImageConversions.asImage(BitmapDrawable(resources, bitmap))
            return BitmapResult(image, result.sampled, result.source, result.key)
        }
    }
}
