/*
 * A grab-bag of Java-callable static helpers. It builds channels from capacity and overflow
 * settings, parses file URIs and splits or rejoins their paths, rebuilds an OfflineContent from a
 * Parcel, renders drawables to bitmaps, assigns constraint widgets to groups, fits rotated
 * rectangles and picks ImageDecoder sources. Most methods stand alone, but some call each other:
 * parseUri runs every component through percentDecode with one shared scratch buffer, joinPath
 * builds on splitPathSegments, and toRectF wraps rotateRect. The only shared state is the
 * EMPTY_DESCRIPTORS array, the reflection handles cached in CoroutineDispatchHolder, and the scope
 * cached on each lifecycle.
 */
package unnamed

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.lang.reflect.Method
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlinx.serialization.SerializationException

object InteropUtils {
    /**
     * One zero-length array that toArray hands back for every null or empty list, so those callers
     * never get a fresh allocation.
     */
    @JvmField
    val EMPTY_DESCRIPTORS = arrayOf<DescriptorInfo>()

    // Bit 0 of defaultsMask selects the default capacity, bit 1 the default overflow strategy.
    @JvmStatic
    fun createChannel(capacity: Int, defaultsMask: Int, overflow: OverflowStrategy?): QueueChannel? {
        var size = capacity
        var strategy = overflow
        if ((defaultsMask and 1) != 0) {
            size = 0
        }
        if ((defaultsMask and 2) != 0) {
            strategy = OverflowStrategy.SUSPEND
        }
        // Capacity values -2, -1, 0 and Int.MAX_VALUE are sentinels handled by the nested checks;
        // any other size becomes a buffered channel. For example, createChannel(5, 0, DROP_OLDEST)
        // gives ConflatedQueueChannel(5, DROP_OLDEST), and createChannel(7, 3, anything) is forced
        // to size 0 with SUSPEND and gives QueueChannel(0).
        if (size != -2) {
            if (size != -1) {
                if (size != 0) {
                    if (size != Int.MAX_VALUE) {
                        if (strategy == OverflowStrategy.SUSPEND) {
                            return QueueChannel(size)
                        }
                        return ConflatedQueueChannel(size, strategy)
                    }
                    // Int.MAX_VALUE ignores the overflow strategy entirely: the channel is
                    // unbounded, so it never overflows.
                    return QueueChannel(Int.MAX_VALUE)
                }
                if (strategy == OverflowStrategy.SUSPEND) {
                    return QueueChannel(0)
                }
                // A capacity of 0 with a non-suspending strategy can't drop into a zero-slot
                // buffer, so it is widened to a single conflated slot.
                return ConflatedQueueChannel(1, strategy)
            }
            // -1, the capacity the failure message calls CONFLATED, accepts only the default
            // SUSPEND strategy and then uses one slot that drops the oldest element. Any other
            // strategy is reported through Checks.fail.
            if (strategy == OverflowStrategy.SUSPEND) {
                return ConflatedQueueChannel(1, OverflowStrategy.DROP_OLDEST)
            }
            Checks.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow")
            return null
        }
        // -2 maps to ChannelCapacity.DEFAULT when suspending, or to one conflated slot with the
        // given strategy otherwise.
        if (strategy == OverflowStrategy.SUSPEND) {
            return QueueChannel(ChannelCapacity.DEFAULT)
        }
        return ConflatedQueueChannel(1, strategy)
    }

    @JvmStatic
    fun createFileUri(filePath: String?): ParsedUri {
        val separator = FilePath.SEPARATOR

        // The result is "file:" followed by the raw path. A null path gives just "file:", and the
        // ParsedUri then carries a null path with no authority.
        val file = StringBuilder()
        file.append("file")
        file.append(':')
        if (filePath != null) {
            file.append(filePath)
        }
        return ParsedUri(file.toString(), separator, "file", null, filePath)
    }

    @JvmStatic
    fun readFromParcel(parcel: Parcel, isDetailed: Boolean): OfflineContent {
        // Each nested value may be preceded by its class name; skip it when present.
        val valueStart: Int = parcel.dataPosition()
        // Each optional class-name marker is read tentatively and the position rewound when it
        // doesn't match, so parcels written with or without the marker both decode. All reads
        // below must stay in exactly the writer's field order; one missing or extra read shifts
        // every later field.
        if (parcel.readString() != MediaItem2::class.java.name) {
            parcel.setDataPosition(valueStart)
        }
        val id: String = parcel.readString()!!
        val enumStart: Int = parcel.dataPosition()
        if (parcel.readString() != StreamType::class.java.name) {
            parcel.setDataPosition(enumStart)
        }
        val enumName: String = parcel.readString()!!
        val type: StreamType = StreamType.valueOf(enumName)
        val streamUrl: String? = parcel.readString()
        val thumbnailUrl: String? = parcel.readString()
        val uploaderName: String? = parcel.readString()
        // Booleans are stored as ints; any nonzero value means true.
        val isUploaderVerified: Boolean = parcel.readInt() != 0
        // A count precedes the subtitle tracks, and that many parcelables follow. A null entry
        // makes the !! throw, so the writer must never store null tracks.
        val subtitleCount: Int = parcel.readInt()
        val subtitles: MutableList<TextTrackInfo> = ArrayList<TextTrackInfo>()
        for (k in 0 until subtitleCount) {
            val trackLoader = TextTrackInfo::class.java.classLoader
            // From API 33 the track is read through TiramisuParcelReader and on older releases
            // through readParcelable with the class loader. The same split repeats for every
            // nested parcelable below.
            val track: TextTrackInfo? = if (Build.VERSION.SDK_INT >= 33) {
                TiramisuParcelReader.readTrack(parcel, trackLoader) as TextTrackInfo?
            } else {
                parcel.readParcelable<TextTrackInfo>(trackLoader)
            }
            subtitles.add(track!!)
        }

        val sdk = Build.VERSION.SDK_INT
        val geometryLoader = GeometryState::class.java.classLoader
        val data: GeometryState? = if (sdk >= 33) {
            TiramisuParcels.readGeometryState(parcel, geometryLoader) as GeometryState?
        } else {
            parcel.readParcelable<GeometryState>(geometryLoader)
        }
        val toolModeLoader = ToolModeParcel::class.java.classLoader
        val toolMode: ToolModeParcel? = if (sdk >= 33) {
            TiramisuParcels.readToolMode(parcel, toolModeLoader) as ToolModeParcel?
        } else {
            parcel.readParcelable<ToolModeParcel>(toolModeLoader)
        }
        val extrasDataPos: Int = parcel.dataPosition()
        if (parcel.readString() != PlaybackExtras::class.java.name) {
            parcel.setDataPosition(extrasDataPos)
        }
        // For PlaybackExtras only the optional class-name marker is consumed. The object itself is
        // freshly constructed with no fields read from the parcel.
        val qx = PlaybackExtras()
        val pinStart: Int = parcel.dataPosition()
        if (parcel.readString() != MapPosition::class.java.name) {
            parcel.setDataPosition(pinStart)
        }
        val stereoLoader = StereoMode::class.java.classLoader
        val stereoMode: StereoMode? = if (sdk >= 33) {
            TiramisuParcels.readStereoMode(parcel, stereoLoader) as StereoMode?
        } else {
            parcel.readParcelable<StereoMode>(stereoLoader)
        }
        val autoRotate: Boolean = parcel.readInt() != 0
        val defaultCenterLat: Double = parcel.readDouble()
        val cameraZoom: Double = parcel.readDouble()
        val spans: Double = parcel.readDouble()
        // Bounds is rebuilt through its CREATOR directly, with no marker or presence flag, so the
        // writer must always include it.
        val bounds: Bounds = Bounds.CREATOR.createFromParcel(parcel)!! as Bounds
        val bq = MapPosition(stereoMode, autoRotate, defaultCenterLat, cameraZoom, spans, bounds)
        val uploaderAvatars: ArrayList<String> = parcel.createStringArrayList()!!
        val view: ArrayList<String> = parcel.createStringArrayList()!!
        val colorSettings: ColorSettings
        // The two layouts store ColorSettings differently. The non-detailed form has an optional
        // marker, then a presence int before each of the level and mode. The detailed form always
        // stores the level as a plain double and reads the mode with the compact reader.
        if (!isDetailed) {
            val currentDataPos: Int = parcel.dataPosition()
            if (parcel.readString() != ColorSettings::class.java.name) {
                parcel.setDataPosition(currentDataPos)
            }
            val level: Double? =
                if (parcel.readInt() == 0) null else ConverterLambda.ParcelDoubleReader.invoke(parcel) as Double?
            val convertedStyle: ColorMode? =
                if (parcel.readInt() == 0) null else ConverterLambda.ParcelColorModeReader.invoke(parcel) as ColorMode?
            colorSettings = ColorSettings(level, convertedStyle)
        } else {
            val level: Double = parcel.readDouble()
            val convertedStyle: ColorMode? =
                if (parcel.readInt() == 0) null else ConverterLambda.ParcelCompactColorModeReader.invoke(parcel) as ColorMode?
            colorSettings = ColorSettings(level, convertedStyle)
        }
        // A zero int means the map was written as null and nothing else follows for it.
        val map =
            if (parcel.readInt() == 0) null else ConverterLambda.ParcelMapReader.invoke(parcel) as Map<*, *>?
        val tabRegistrySize = MediaItem2(
            id,
            type,
            streamUrl,
            thumbnailUrl,
            uploaderName,
            isUploaderVerified,
            subtitles,
            data,
            toolMode,
            qx,
            bq,
            uploaderAvatars,
            view,
            colorSettings,
            map
        )
        // After the nested media item come the content id, its title and a ContactSource
        // parcelable, read in that order.
        val contentId: String = parcel.readString()!!
        val contentTitle: String = parcel.readString()!!
        val sourceLoader = ContactSource::class.java.classLoader
        val contactSource: ContactSource? = if (sdk >= 33) {
            TiramisuParcels.readContactSource(parcel, sourceLoader) as ContactSource?
        } else {
            parcel.readParcelable<ContactSource>(sourceLoader)
        }
        val content = OfflineContent()
        content.title = contentTitle
        content.id = contentId
        content.mediaItem = tabRegistrySize
        return content
    }

    @JvmStatic
    fun reportCastError(bus: EventBus2, statusCode: Int) {
        // The message combines the numeric status code with two fixed text fragments, and the
        // error is posted under the RemotePlaybackFailed category.
        val error = ErrorInfo(
            ErrorCategory.RemotePlaybackFailed,
            TextConcat.concat(
                statusCode,
                "The cast session ended with an error code: ",
                " See https://developers.google.com/android/reference/com/google/android/gms/cast/CastStatusCodes for details."
            )
        )
        bus.post(error)
    }

    @JvmStatic
    fun toSet(descriptor: DescriptorInfo): Set<String> {
        // A SetBackedDescriptor supplies its names directly. Any other descriptor is copied name
        // by name, and duplicate names collapse, so the set can be smaller than getCount().
        if (descriptor is SetBackedDescriptor) {
            return descriptor.names()
        } else {
            val result: MutableSet<String> = HashSet<String>(descriptor.getCount())
            val count = descriptor.getCount()
            for (i in 0 until count) {
                result.add(descriptor.getNameAt(i))
            }
            return result
        }
    }

    @JvmStatic
    fun toArray(list: List<DescriptorInfo>?): Array<DescriptorInfo> {
        // A null or empty list returns the shared empty array. Otherwise the list is copied into a
        // new array.
        val nonEmpty = if (list != null && !list.isEmpty()) list else null
        if (nonEmpty != null) {
            return nonEmpty.toTypedArray()
        }
        return EMPTY_DESCRIPTORS
    }

    @JvmStatic
    fun toBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: TargetSize,
        scale: ImageSize,
        fallback: Boolean,
    ): Bitmap {
        // Shortcut: a BitmapDrawable whose bitmap already has the target config may be returned as
        // is. Null or hardware configs are normalized to ARGB_8888 before that comparison.
        if (drawable is BitmapDrawable) {
            val sourceBitmap: Bitmap = drawable.getBitmap()
            val targetConfig: Bitmap.Config =
                if (config != null && !TimeConverter.isHardware(config)) config else Bitmap.Config.ARGB_8888
            if (sourceBitmap.getConfig() == targetConfig) {
                // With fallback set, the existing bitmap is returned without checking its size
                // against the request.
                if (fallback) {
                    return sourceBitmap
                }
                val limit: Long = DecodeSizes.computeSize(
                    sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(),
                    size,
                    scale,
                    TargetSize.ORIGINAL
                )
                // computeSize packs its result into one Long, width in the upper 32 bits and
                // height in the lower 32.
                val dstWidth: Int = (limit shr 32).toInt()
                val dstHeight: Int = limit.toInt()
                // Only an exact 1.0 scale reuses the source bitmap; any other factor falls through
                // and redraws.
                if (DecodeSizes.computeScale(
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(),
                        dstWidth,
                        dstHeight,
                        scale
                    ) == 1.0
                ) {
                    return sourceBitmap
                }
            }
        }
        // mutate() keeps the bounds changes below from touching other drawables that share this
        // one's constant state.
        val mutableDrawable: Drawable = drawable.mutate()
        var intrinsicWidth: Int = DrawableSizes.intrinsicWidth(mutableDrawable)
        // Drawables without an intrinsic size (0 or negative) are rendered at 512 pixels on that
        // axis.
        if (intrinsicWidth <= 0) {
            intrinsicWidth = 512
        }
        var intrinsicHeight: Int = DrawableSizes.intrinsicHeight(mutableDrawable)
        if (intrinsicHeight <= 0) {
            intrinsicHeight = 512
        }
        val limit: Long =
            DecodeSizes.computeSize(intrinsicWidth, intrinsicHeight, size, scale, TargetSize.ORIGINAL)
        val dstWidth: Int = (limit shr 32).toInt()
        val dstHeight: Int = limit.toInt()
        val scaleFactor: Double =
            DecodeSizes.computeScale(intrinsicWidth, intrinsicHeight, dstWidth, dstHeight, scale)
        // Each axis is scaled by the same factor and rounded. For example, 100x50 with a factor of
        // 2.0 gives a 200x100 bitmap.
        val targetWidth: Int = (intrinsicWidth * scaleFactor).roundToInt()
        val targetHeight: Int = (scaleFactor * intrinsicHeight).roundToInt()
        val normalizedTargetConfig: Bitmap.Config =
            if (config == null || TimeConverter.isHardware(config)) Bitmap.Config.ARGB_8888 else config
        val bitmap: Bitmap = Bitmap.createBitmap(
            targetWidth,
            targetHeight,
            normalizedTargetConfig
        )
        // A drawable paints into its bounds, so they are set to the bitmap size for this draw and
        // then restored to the saved values.
        val oldBounds: Rect = mutableDrawable.getBounds()
        val oldLeft: Int = oldBounds.left
        val oldTop: Int = oldBounds.top
        val oldRight: Int = oldBounds.right
        val oldBottom: Int = oldBounds.bottom
        mutableDrawable.setBounds(0, 0, targetWidth, targetHeight)
        val canvas = Canvas(bitmap)
        mutableDrawable.draw(canvas)
        mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }

    @JvmStatic
    fun resolveBitmap(
        widget: ConstraintWidget,
        orientation: Int,
        groups: ArrayList<ConstraintWidgetGroup>,
        fallback: ConstraintWidgetGroup?,
    ): ConstraintWidgetGroup? {
        var result: ConstraintWidgetGroup? = fallback
        val groupId: Int =
            if (orientation == 0) widget.horizontalGroupId else widget.verticalGroupId
        // If the widget already belongs to a group other than the fallback, that group is looked
        // up. A non-null fallback gets mergeFrom with it and is dropped from the list, and the
        // found group is used instead. If the widget's group is the fallback itself, the fallback
        // is returned at once.
        if (groupId != -1 && (result == null || groupId != result.groupIndex)) {
            for (i in 0 until groups.size) {
                val group: ConstraintWidgetGroup = groups[i]
                if (group.groupIndex == groupId) {
                    if (result != null) {
                        result.mergeFrom(orientation, group)
                        groups.remove(result)
                    }
                    result = group
                    break
                }
            }
        } else if (groupId != -1) {
            return result
        }
        if (result == null) {
            // A helper widget with no group joins the first group found on its children for this
            // orientation (0 horizontal, 1 vertical).
            if (widget is HelperWidget) {
                var resGroupId = -1
                for (i in 0 until widget.widgetCount) {
                    val child: ConstraintWidget = widget.widgets[i]
                    if (orientation == 0 && child.horizontalGroupId != -1) {
                        resGroupId = child.horizontalGroupId
                        break
                    }
                    if (orientation == 1 && child.verticalGroupId != -1) {
                        resGroupId = child.verticalGroupId
                        break
                    }
                }
                if (resGroupId != -1) {
                    for (i in 0 until groups.size) {
                        val group: ConstraintWidgetGroup = groups[i]
                        if (group.groupIndex == resGroupId) {
                            result = group
                            break
                        }
                    }
                }
            }
            // When no group was found at all, a new one is made with the next id from
            // ConstraintWidgetGroup.nextId.
            if (result == null) {
                result = ConstraintWidgetGroup()
                result.widgets = ArrayList()
                result.firstWidget = null
                result.lastAnchor = -1
                result.groupIndex = ConstraintWidgetGroup.nextId++
                result.orientation = orientation
            }
            groups.add(result)
        }
        val gWidgets: ArrayList<ConstraintWidget> = result.widgets
        // The contains check returns before any propagation, so a widget reached again through its
        // runs or chains is not added twice.
        if (gWidgets.contains(widget)) {
            return result
        }
        gWidgets.add(widget)
        if (widget is GuidelineWidget) {
            // A guideline makes its helper join the same group in the opposite orientation, chosen
            // from layoutType.
            widget.helper.addToGroup(if (widget.layoutType == 0) 1 else 0, result, groups)
        }
        val groupIndex = result.groupIndex
        // Horizontal joins propagate through the horizontal run and chain. Vertical joins also go
        // through verticalChainRun. The baseline run is added in both cases.
        if (orientation == 0) {
            widget.horizontalGroupId = groupIndex
            widget.horizontalRun.addToGroup(orientation, result, groups)
            widget.horizontalChain.addToGroup(orientation, result, groups)
        } else {
            widget.verticalGroupId = groupIndex
            widget.verticalRun.addToGroup(orientation, result, groups)
            widget.verticalChainRun.addToGroup(orientation, result, groups)
            widget.verticalChain.addToGroup(orientation, result, groups)
        }
        widget.baselineRun.addToGroup(orientation, result, groups)
        return result
    }

    @JvmStatic
    fun joinPath(uri: ParsedUri): String? {
        val segments: List<String> = splitPathSegments(uri)
        val separator: String = uri.separator
        // An empty segment list also covers a null path, so the uri.path!! below is only reached
        // when a path exists.
        if (segments.isEmpty()) {
            return null
        }
        val path: String = uri.path!!
        // A leading separator is kept, but empty segments are gone. For example, "/a//b/" with "/"
        // gives "/a/b".
        val prefix: String = if (path.startsWith(separator)) separator else ""
        return segments.joinToString(
            separator = uri.separator,
            prefix = prefix
        )
    }

    @JvmStatic
    fun isLayoutDebugEnabled(): Boolean {
        try {
            // The SystemProperties class and its getBoolean method are looked up once by
            // reflection and cached. If the method lookup fails after the class is cached, later
            // calls see a null method and return false without retrying.
            if (CoroutineDispatchHolder.systemPropertiesClass == null) {
                val propertiesClass = Class.forName("android.os.SystemProperties")
                CoroutineDispatchHolder.systemPropertiesClass = propertiesClass
                CoroutineDispatchHolder.getBooleanMethod =
                    propertiesClass.getDeclaredMethod(
                        "getBoolean",
                        String::class.java,
                        Boolean::class.javaPrimitiveType
                    )
            }
            val method: Method? = CoroutineDispatchHolder.getBooleanMethod
            // Queries "debug.layout" with false as the default. Any exception, or a result that
            // isn't a Boolean, also yields false.
            val value: Any? = method?.invoke(
                null,
                "debug.layout",
                false
            )
            val enabled = value as? Boolean
            if (enabled != null) {
                return enabled
            }
        } catch (e: Exception) {
        }
        return false
    }

    @JvmStatic
    fun getLifecycleScope(owner: LifecycleHost): LifecycleScope {
        val lifecycle = owner.lifecycle
        val ref = lifecycle.cachedScope
        while (true) {
            // The scope is created lazily and stored through compareAndSet, so only one instance
            // is ever published per lifecycle. Its context is CombineFlows.dispatcher() plus the
            // immediate main dispatcher.
            val existing: LifecycleScope? = ref.get() as LifecycleScope?
            if (existing != null) {
                return existing
            }
            val dispatcher = CombineFlows.dispatcher()
            val context = dispatcher.plus(MainDispatcherLoader.INSTANCE.immediate)
            val computed = LifecycleScope(lifecycle, context)
            do {
                // Only the thread whose compareAndSet wins launches the SwitchingSuspendLambda on
                // the new scope. If the swap fails while the slot is still null, it retries. If
                // another thread stored a scope, the outer loop returns that one and this
                // candidate is dropped unlaunched.
                if (ref.compareAndSet(null, computed)) {
                    Launcher.launch(
                        computed,
                        MainDispatcherLoader.INSTANCE.immediate,
                        null,
                        SwitchingSuspendLambda(
                            computed,
                            null,
                            2
                        ),
                        2
                    )
                    return computed
                }
            } while (ref.get() == null)
        }
    }

    @JvmStatic
    fun splitPathSegments(uri: ParsedUri): List<String> {
        // Splitting is always on '/', not the URI's separator. A null path yields an empty list.
        val rawPath: String = uri.path ?: return emptyList()
        val segments: MutableList<String> = ArrayList()
        var start = -1
        // start begins at -1 and is incremented before each search, which steps past the slash
        // that ended the previous segment; empty pieces are skipped. For example, "/a//b" yields
        // ["a", "b"].
        while (start < rawPath.length) {
            start++
            var end: Int = rawPath.indexOf('/', start)
            if (end == -1) {
                end = rawPath.length
            }
            val segment: String = rawPath.substring(start, end)
            if (segment.isNotEmpty()) {
                segments.add(segment)
            }
            start = end
        }
        return segments
    }

    @JvmStatic
    fun rotateRect(rect: com.soldebex.pdf.Rect, rotation: Int): com.soldebex.pdf.Rect {
        // Rotation arrives in degrees and is converted to radians; 90 becomes about 1.5708.
        var radian: Double = rotation * Math.PI / 180.0
        rect.j()
        val x1: Double = com.soldebex.pdf.Rect.GetX1(rect.a)
        val y2: Double = com.soldebex.pdf.Rect.GetY2(rect.a)
        val width: Double = com.soldebex.pdf.Rect.Width(rect.a)
        val height: Double = com.soldebex.pdf.Rect.Height(rect.a)
        if (radian != 0.0) {
            // Nudge angles at multiples of 45 degrees to avoid degenerate tangents.
            val quarterRotation: Double = radian % (Math.PI / 4.0)
            if (quarterRotation == 0.0 || quarterRotation < 1.0E-9 || Math.abs(quarterRotation - Math.PI / 4.0) < 1.0E-9) {
                radian += 0.01
            }
        }
        // The quadrant of the angle is computed, and angles in quadrants 1 and 3 are mirrored into
        // the neighbouring quadrant: 120° becomes 60° (π − angle), and 300° becomes 60° (2π −
        // angle).
        val quadrant: Double = Math.floor(radian / (Math.PI / 2.0)) % 4.0
        val wrapped: Double = radian % (2.0 * Math.PI)
        if (quadrant == 1.0) {
            radian = wrapped - (wrapped - Math.PI / 2.0) * 2.0
        } else if (quadrant == 3.0) {
            radian = wrapped - (wrapped - Math.PI) * 2.0
        }
        // These formulas solve W = w·cos + h·sin and H = w·sin + h·cos for the inner w×h rectangle
        // whose rotated bounding box is the W×H source. At 45° the denominator sin·tan − cos
        // equals (sin² − cos²)/cos and would be zero, which is why such angles were nudged. For a
        // square at 30°, both sides come out as W/1.366.
        val numerator = Math.tan(radian) * width - height
        val tan = Math.tan(radian)
        val rotatedHeight = numerator / (Math.sin(radian) * tan - Math.cos(radian))
        val rotatedWidth = (width - Math.sin(radian) * rotatedHeight) / Math.cos(radian)
        // The result is centered inside the source by splitting the leftover width and height
        // evenly on each side.
        var rotatedX1 = (width - Math.abs(rotatedWidth)) / 2.0 + x1
        var rotatedY2 = y2 - (height - Math.abs(rotatedHeight)) / 2.0
        // The quadrant-2 case is not mirrored above; instead its corner is offset here by the
        // computed width and height.
        if (quadrant == 2.0) {
            rotatedX1 -= rotatedWidth
            rotatedY2 += rotatedHeight
        }
        return com.soldebex.pdf.Rect(
            rotatedX1,
            rotatedY2,
            rotatedX1 + rotatedWidth,
            rotatedY2 - rotatedHeight
        )
    }

    @JvmStatic
    fun toRectF(rect: com.soldebex.pdf.Rect, rotation: Int): RectF {
        val rotated: com.soldebex.pdf.Rect = rotateRect(rect, rotation)
        // Taking min and max per axis yields a normalized RectF even when the rotated width or
        // height is negative.
        val result = try {
            RectF(
                Math.min(
                    com.soldebex.pdf.Rect.GetX1(rotated.a),
                    com.soldebex.pdf.Rect.GetX2(rotated.a)
                )
                    .toFloat(),
                Math.min(
                    com.soldebex.pdf.Rect.GetY1(rotated.a),
                    com.soldebex.pdf.Rect.GetY2(rotated.a)
                )
                    .toFloat(),
                Math.max(
                    com.soldebex.pdf.Rect.GetX1(rotated.a),
                    com.soldebex.pdf.Rect.GetX2(rotated.a)
                )
                    .toFloat(),
                Math.max(
                    com.soldebex.pdf.Rect.GetY1(rotated.a),
                    com.soldebex.pdf.Rect.GetY2(rotated.a)
                )
                    .toFloat()
            )
        } catch (throwable: Throwable) {
            // rotated.a() runs on both paths. If it fails after a build error, its exception is
            // attached as suppressed to the original, which is then rethrown.
            try {
                rotated.a()
            } catch (e: Throwable) {
                throwable.addSuppressed(e)
            }
            throw throwable
        }
        rotated.a()
        return result
    }

    @JvmStatic
    fun getKClass(type: KType): KClass<*>? {
        val classifier = type.classifier
        // A KClass classifier is returned directly. A type parameter is erased at runtime and is
        // rejected with an explanation. Any other classifier is reported through
        // ArgumentErrors.failWith.
        if (classifier is KClass<*>) {
            return classifier
        }
        if (classifier is KTypeParameter) {
            throw IllegalArgumentException(
                "Captured type parameter $classifier from generic non-reified function. Such functionality cannot be supported because $classifier is erased, either specify serializer explicitly or make calling function inline with reified $classifier."
            )
        }
        ArgumentErrors.failWith(classifier, "Only KClass supported as classifier, got ")
        return null
    }

    // Decodes %XX escapes into the shared buffer; returns the input itself when nothing was decoded.
    @JvmStatic
    fun percentDecode(value: String, buffer: ByteArray): String {
        val size: Int = value.length
        var i = 0
        // '%' is only treated as an escape where two more characters follow; the last two
        // characters are always copied literally.
        val limit = Math.max(0, size - 2)
        var j1 = 0
        while (true) {
            if (i >= limit) {
                // At the limit, i equal to j1 means no escape was consumed, so the input is
                // returned unchanged without writing past index size - 3. Each decoded escape
                // advances i by 3 but j1 by 1, so output never exceeds size - 2 bytes.
                if (i == j1) {
                    return value
                }
                if (i >= size) {
                    return buffer.decodeToString(0, j1)
                }
            } else if (value[i] == '%') {
                try {
                    // An invalid escape such as "%zz" throws NumberFormatException and falls
                    // through, so the '%' is copied as a plain byte.
                    buffer[j1] = value.substring(i + 1, i + 3).toInt(16).toByte()
                    j1++
                    i += 3
                    continue
                } catch (e: NumberFormatException) {
                }
            }
            // Plain characters keep only their low 8 bits. For example, "a%20b" decodes to "a b"
            // using 3 buffer bytes.
            buffer[j1] = value[i].code.toByte()
            j1++
            i++
        }
    }

    @JvmStatic
    fun throwSerializerNotFound(type: KClass<*>) {
        // Local and anonymous classes have no simpleName, so a placeholder is shown in the message
        // instead.
        throw SerializationException(
            Strings.concat(
                "Serializer for class '",
                type.simpleName ?: "<local class name not available>",
                "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
            )
        )
    }

    @JvmStatic
    fun isRotated(rotate: Int): Boolean {
        // Returns true only for values outside 0, 90, 180 and 270, so inputs like -90 or 360 also
        // count.
        return rotate != 0 && rotate != 90 && rotate != 180 && rotate != 270
    }

    @JvmStatic
    fun createImageSource(
        mediaStore: FileSystemSource,
        options: DecodeOptions,
        albumCover: Boolean,
    ): ImageDecoder.Source? {
        // On the system file system, a writable file path is preferred and decoded from the file.
        // Otherwise the source is chosen from the metadata store's type.
        if (mediaStore.fileSystem == FileSystem.SYSTEM) {
            val mediaStoreGlideLoader: FilePath? = mediaStore.openForWrite()
            if (mediaStoreGlideLoader != null) {
                return StringUtil2.fromFile(mediaStoreGlideLoader.toFile())
            }
        }
        val src = mediaStore.getMetadataStore()
        when (src) {
            is AssetSource -> {
                return StringUtil2.fromAsset(options.context.getAssets(), src.fileName)
            }

            is FileDescriptorSource -> {
                // Descriptor sources need API 29 or higher. The descriptor is first seeked to its
                // start offset so decoding begins at the asset's data rather than wherever the
                // shared file position was. A seek failure returns null.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        val descriptor: AssetFileDescriptor = src.descriptor
                        Os.lseek(
                            descriptor.fileDescriptor,
                            descriptor.startOffset,
                            OsConstants.SEEK_SET
                        )
                        return DecoderFactory.createSource(SwitchingCallable(4, descriptor))
                    } catch (e: ErrnoException) {
                        return null
                    }
                }
            }

            is ResourceSource -> {
                // Resources are only decoded when they belong to the calling app's own package.
                if (src.packageName == options.context.getPackageName()) {
                    return StringUtil2.fromResource(options.context.getResources(), src.resId)
                }
            }

            is ByteBufferSource -> {
                // A byte buffer is used directly on API 30 or higher, when it isn't an album
                // cover, or when the buffer is direct. The other cases return null.
                if (Build.VERSION.SDK_INT >= 30 || !albumCover || src.buffer.isDirect) {
                    return StringUtil2.fromBuffer(src.buffer)
                }
            }

            else -> return null
        }
        return null
    }

    @JvmStatic
    fun parseUri(value: String): ParsedUri {
        val separator = FilePath.SEPARATOR
        // A platform separator other than '/' is rewritten to '/' before scanning, so the scanner
        // below only handles '/'.
        val uri = if (separator != "/") value.replace(separator, "/") else value
        var transitionCharsOnly = true
        var fragmentStart = -1
        var pathStart = -1
        var queryStart = -1
        var authorityStart = -1
        var schemeEnd = -1
        var i = 0
        // The single pass records where each component starts. Only the first '#', and only a '?'
        // or '/' seen before any query or fragment, count. A ':' is only a scheme end before the
        // first slash.
        while (i < uri.length) {
            when (uri[i]) {
                '#' -> if (fragmentStart == -1) {
                    fragmentStart = i + 1
                }

                '/' -> if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
                    pathStart = if (authorityStart == -1) 0 else i
                    transitionCharsOnly = false
                }

                ':' -> if (transitionCharsOnly && queryStart == -1 && fragmentStart == -1) {
                    val afterSlashes = i + 2
                    if (afterSlashes < value.length && value[i + 1] == '/' && value[afterSlashes] == '/') {
                        authorityStart = i + 3
                        transitionCharsOnly = false
                        schemeEnd = i
                        i = afterSlashes
                    } else if (uri == value) {
                        pathStart = i + 1
                        schemeEnd = i
                        i = pathStart
                        authorityStart = i
                    }
                }

                '?' -> if (queryStart == -1 && fragmentStart == -1) {
                    queryStart = i + 1
                }
            }
            i++
        }
        val queryEnd = Math.min(if (fragmentStart == -1) Int.MAX_VALUE else fragmentStart - 1, uri.length)
        val pathEnd = Math.min(if (queryStart == -1) Int.MAX_VALUE else queryStart - 1, queryEnd)

        val scheme: String?
        val authority: String?
        if (authorityStart != -1) {
            scheme = uri.substring(0, schemeEnd)
            authority = uri.substring(authorityStart, Math.min(if (pathStart != -1) pathStart else Int.MAX_VALUE, pathEnd))
        } else {
            authority = null
            scheme = null
        }
        val path = if (pathStart != -1) uri.substring(pathStart, pathEnd) else null
        val query = if (queryStart != -1) uri.substring(queryStart, queryEnd) else null
        val fragment = if (fragmentStart != -1) uri.substring(fragmentStart, uri.length) else null

        // One scratch buffer serves every percentDecode call below. Its size is the longest
        // component's length minus 2, which is enough because percentDecode never writes more than
        // length - 2 bytes.
        val buffer = ByteArray(
            Math.max(
                0,
                Math.max(
                    scheme?.length ?: 0,
                    Math.max(
                        authority?.length ?: 0,
                        Math.max(path?.length ?: 0, Math.max(query?.length ?: 0, fragment?.length ?: 0))
                    )
                ) - 2
            )
        )
        val parsedScheme = if (scheme != null) percentDecode(scheme, buffer) else null
        val parsedAuthority = if (authority != null) percentDecode(authority, buffer) else null
        val parsedPath = if (path != null) percentDecode(path, buffer) else null
        if (query != null) {
            percentDecode(query, buffer)
        }
        if (fragment != null) {
            percentDecode(fragment, buffer)
        }

        return ParsedUri(uri, separator, parsedScheme, parsedAuthority, parsedPath)
    }

    @JvmStatic
    fun needsMeasure(
        hParent: DimensionBehaviour,
        vParent: DimensionBehaviour,
        horizontalBehaviour: DimensionBehaviour,
        verticalBehaviour: DimensionBehaviour,
    ): Boolean {
        // An axis needs measuring when it is FIXED, WRAP_CONTENT, or MATCH_PARENT under a parent
        // that isn't WRAP_CONTENT. For example, MATCH_PARENT inside a WRAP_CONTENT parent counts
        // only if the other axis qualifies.
        val horizontal = horizontalBehaviour == DimensionBehaviour.FIXED ||
            horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT ||
            (horizontalBehaviour == DimensionBehaviour.MATCH_PARENT && hParent != DimensionBehaviour.WRAP_CONTENT)
        val vertical = verticalBehaviour == DimensionBehaviour.FIXED ||
            verticalBehaviour == DimensionBehaviour.WRAP_CONTENT ||
            (verticalBehaviour == DimensionBehaviour.MATCH_PARENT && vParent != DimensionBehaviour.WRAP_CONTENT)
        return horizontal || vertical
    }

    @JvmStatic
    fun isUtf8Start(byte: Byte): Boolean {
        // Signed bytes -128..-65 are UTF-8 continuation bytes 0x80..0xBF; every other byte can
        // begin a character.
        return byte > -65
    }
}
